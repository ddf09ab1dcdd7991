/*
 * Checks the refusals of the account, profile and feedback screens: the register and login field
 * checks, a taken e-mail, the camera avatar path, the three-language limit, empty popup input and
 * an invalid feedback e-mail. The helpers of UserJobsTest are reused through a static import.
 * MediaScanner is registered under MediaStore.AUTHORITY so that the camera flow can resolve its
 * output file.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventChanageNationality;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.dranoto.cim.cimandroid.UserJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checks, limits and refusals of the account, profile and feedback screens.
 */
public class AccountScreensTest extends JobTest {

    @Test
    public void registerChecksEachFieldInTurnAndTellsATakenEmail() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is a field, the text typed into it, and the toast expected after the next press
        // of register; the first row types an empty city just to see the first check. Traced:
        // email gives hint_name, nickname gives hint_paw, one password still gives hint_paw, a
        // mismatching repeat gives hint_paw_err, the matching one gives hint_city, city gives
        // hint_nationality.
        Object[][] steps = {{R.id.register_city, "", R.string.hint_email},
                {R.id.register_enail, email(register("")), R.string.hint_name},
                {R.id.register_nickName, "Ann", R.string.hint_paw},
                {R.id.register_passWord, PASSWORD, R.string.hint_paw},
                {R.id.register_passWord_again, "other", R.string.hint_paw_err},
                {R.id.register_passWord_again, PASSWORD, R.string.hint_city},
                {R.id.register_city, "Lyon", R.string.hint_nationality}};
        for (Object[] step : steps) {
            type(register, (int) step[0], (String) step[1]);
            click(register, R.id.register_button);
            assertEquals(text((int) step[2]), ShadowToast.getTextOfLatestToast());
        }
        // The nationality is set by posting EventChanageNationality directly instead of opening
        // the nationality list.
        EventBus.getDefault().post(new EventChanageNationality("France", 4));
        click(register, R.id.register_button);
        // Every local check passes now, so the server's taken-email answer is awaited.
        waitFor(() -> text(R.string.email_has_register).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void loginTellsAMissingEmailAndAnUnknownUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_button);
        assertEquals(text(R.string.hint_email), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, "nobody" + System.nanoTime() + "@mail.example");
        click(login, R.id.login_button);
        waitFor(() -> text(R.string.login_failed_no_user).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No user id is stored after the failed login.
        assertEquals("", ShareUtil.getStringData("USERID", "user"));
    }

    @Test
    public void cameraPhotoIsCroppedFromTheFileTheCameraWrote() {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers MediaScanner under the media authority so the camera flow can get a content
        // uri for its output file.
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        chooseAvatarFrom(personal, 1);
        ShadowActivity host = shadowOf(personal);
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data; the photo is expected in the file the camera was told
        // to write.
        host.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = host.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop works on that file, named image.jpg.
        assertEquals("image.jpg", crop.getData().getLastPathSegment());
    }

    /** The host's media scanner, which Android asks to give the camera's output file a content uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void languagesOfInterestStopAtThreeAndATapUndoesAChoice() {
        firstRunData();
        PersonalActivity personal = profileOf(register(""));
        click(personal, R.id.personal_interesting);
        Intent started = shadowOf(personal).getNextStartedActivity();
        // The language screen is built from the intent the profile started, so it gets the
        // profile's extras.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, started).setup().get();
        // Taps: 0 chosen then undone, then 1, 2 and 3 chosen, then 0 refused at the limit of
        // three, leaving "RU ES FR ".
        for (int position : new int[]{0, 0, 1, 2, 3, 0}) {
            pick(language, R.id.language_lsview, position);
        }
        click(language, R.id.language_back);
        assertEquals("RU ES FR ", ((TextView) personal.findViewById(R.id.personal_interesting_text)).getText().toString());
    }

    @Test
    public void bindingAnEmailAnotherUserHasIsRefused() {
        String taken = email(register(""));
        PersonalActivity personal = profileOf(register(""));
        click(personal, R.id.setting_email);
        confirm(R.id.pop_set_email, taken, R.id.review_ensure);
        waitFor(() -> text(R.string.failed_to_bind_email).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(personal.findViewById(R.id.fragment_mine_text_login), taken));
    }

    @Test
    public void profilePopupsIgnoreEmptyInput() {
        // The popups are used without a logged-in user.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal, R.id.personal_nickName);
        confirm(R.id.pop_ed, "", R.id.ensure);
        // An empty nickname leaves the popup open.
        assertTrue(popup().isShowing());
        click(personal, R.id.setting_changgePwd);
        // Only the old password is filled; with the new one empty, the popup stays open.
        confirm(R.id.pop_change_paw, PASSWORD, R.id.ensure);
        assertTrue(popup().isShowing());
    }

    @Test
    public void feedbackWithABadEmailIsToldAndSentWithoutIt() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        String content = "No e-mail " + System.nanoTime();
        type(feedback, R.id.activity_feedback_email, "ann@");
        type(feedback, R.id.activity_feedback_content, content);
        click(feedback, R.id.activity_feedback_commit);
        // showedToast searches all toasts, since the thanks toast may follow the invalid-email
        // one.
        assertTrue(ShadowToast.showedToast(text(R.string.email_invalid)));
        waitFor(() -> sentFeedback(content) != null);
        JsonObject sent = sentFeedback(content);
        assertFalse(sent.has("email"));
    }
}
