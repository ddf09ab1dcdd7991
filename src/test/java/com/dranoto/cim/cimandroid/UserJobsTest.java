/*
 * Drives the app's account, profile and settings screens under Robolectric and checks the results
 * both in the UI and on the HTTP server at server.url(). Tests set up state directly on that
 * server through post (register, registerWithAFavourite, login). They then act through the screens
 * with the click, type, pick and confirm helpers. Results are read back from toasts, views, the
 * greenDAO User row named by the USERID preference (storedUser) and new server calls. E-mails
 * built from System.nanoTime() keep the users of different tests apart on the server. Steps that
 * end in network work are followed by waitFor, because their toasts, rows and finishing screens
 * arrive after the click.
 */
package com.dranoto.cim.cimandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.ui.activity.FeedBackActivity;
import com.dranoto.cim.cimandroid.ui.activity.HSKActivity;
import com.dranoto.cim.cimandroid.ui.activity.LanguageActivity;
import com.dranoto.cim.cimandroid.ui.activity.LoginActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.ui.activity.NationalityActivity;
import com.dranoto.cim.cimandroid.ui.activity.PersonalActivity;
import com.dranoto.cim.cimandroid.ui.activity.PersonalIntroductionActivity;
import com.dranoto.cim.cimandroid.ui.activity.RegisterActivity;
import com.dranoto.cim.cimandroid.ui.activity.ResetPwdActivity;
import com.dranoto.cim.cimandroid.ui.activity.SettingActivity;
import com.dranoto.cim.cimandroid.ui.activity.WelcomeActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.MD5Util;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.LanguageWSHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import baochen.greendao.dao.gen.UserDao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs U1-U15: account, profile and settings, from the app's screens against the server stand-in.
 */
public class UserJobsTest extends JobTest {
    /**
     * Plain password that every helper registers and logs in with; register and login send
     * MD5Util.md5 of it as the credential, while the screens get the plain text typed in.
     */
    public static final String PASSWORD = "secret1";

    /**
     * The password is asked for before any request, then the server's wrong-password toast
     * appears, and PASSWORD finishes the login screen; the favourite made by
     * registerWithAFavourite must then arrive as one local record, and the Mine tab must show the
     * nickname.
     */
    @Test
    public void U1_emailLoginTellsWrongPasswordThenStoresUserAndRecords() {
        JsonObject user = registerWithAFavourite();
        Activity main = mineTab();
        click(main, R.id.fragment_mine_login);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.login_username, email(user));
        click(login, R.id.login_button);
        // An empty password is refused on the device, so this toast is asserted at once instead of
        // waited for.
        assertEquals(text(R.string.hint_paw), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_button);
        // The wrong-password answer comes back from the server, hence waitFor rather than a direct
        // assert.
        waitFor(() -> text(R.string.login_failed_password_incorrect).equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
        follow(MainActivity.class);
        // One row: the article 1001 favourite added on the server before the login.
        waitFor(() -> new DataBaseUtil().QueryRecords().size() == 1);
        assertEquals(user.get("userId").getAsString(), storedUser().getUserId());
        assertTrue(shows(main.findViewById(R.id.fragment_mine_user), "Ann"));
        assertFalse(shows(main.findViewById(R.id.fragment_mine_login), ""));
    }

    /**
     * Platform sign-in needs no typed fields: one tap finishes the screen and stores a User with
     * the platform's identity type and nickname; the second half does the same from the welcome
     * screen, and storedUser then reads whichever user USERID now names.
     */
    @Test
    public void U2_platformSignInFromLoginAndWelcomeScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_qq);
        waitFor(login::isFinishing);
        follow(MainActivity.class);
        assertEquals("qq", storedUser().getIdentityType());
        assertEquals("QQ user", storedUser().getNickname());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.welcome_login_wechat);
        waitFor(welcome::isFinishing);
        follow(MainActivity.class);
        assertEquals("Wechat user", storedUser().getNickname());
    }

    @Test
    public void U3_registerFromWelcomeScreenChecksEmailThenOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.welcome_login_email);
        LoginActivity login = follow(LoginActivity.class);
        click(login, R.id.login_register);
        RegisterActivity register = follow(RegisterActivity.class);
        // nanoTime keeps the address unused on the server; replacing '@' with '.' gives an address
        // the format check must refuse.
        String email = "r" + System.nanoTime() + "@mail.example";
        type(register, R.id.register_enail, email.replace('@', '.'));
        click(register, R.id.register_button);
        assertEquals(text(R.string.hint_email_format), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_enail, email);
        type(register, R.id.register_nickName, "Ann");
        type(register, R.id.register_passWord, PASSWORD);
        type(register, R.id.register_passWord_again, PASSWORD);
        type(register, R.id.register_city, "Lyon");
        click(register, R.id.register_nationality);
        NationalityActivity nationality = follow(NationalityActivity.class);
        pick(nationality, R.id.nationality_lsview, 3); // France, from the server's list
        // Picking a row returns to the register screen, whose nationality field now shows the
        // chosen name.
        assertEquals("France", ((TextView) register.findViewById(R.id.register_nationality)).getText().toString());
        click(register, R.id.register_button);
        waitFor(register::isFinishing);
        follow(MainActivity.class);
        // A successful registration finishes both screens below the register screen as well.
        assertTrue(login.isFinishing() && welcome.isFinishing());
        assertEquals(email, storedUser().getEmail());
        // List position 3 is stored as nationalityId 4.
        assertEquals(4, (int) storedUser().getNationalityId());
    }

    @Test
    public void U4_resetPasswordTellsUnknownUserThenSends() {
        String email = email(register(""));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forgetPassWord);
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        // Prefixing "no" gives an address no user has.
        type(reset, R.id.reset_email, "no" + email);
        click(reset, R.id.reset_button);
        waitFor(() -> text(R.string.reset_password_no_user).equals(ShadowToast.getTextOfLatestToast()));
        // The sending dialog must be dismissed on the failure path too.
        assertFalse("the sending dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        type(reset, R.id.reset_email, email);
        click(reset, R.id.reset_button);
        waitFor(reset::isFinishing);
        assertEquals(text(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        // After the reset, a login with PASSWORD gives errorCode 204 rather than the 0 that U9
        // gets for a working password.
        assertEquals(204, login(email, PASSWORD).get("errorCode").getAsInt());
    }

    @Test
    public void U5_profileShowsTheUsersData() {
        // Extra fields are spliced into register's JSON, so the string starts with a comma.
        JsonObject user = register(",\"city\":\"Lyon\",\"nationalityId\":\"4\"");
        // The server copy is changed before the app logs in, so everything asserted below must
        // come from what the app downloads, not from typing.
        post("/user/update", "{\"userId\":\"" + user.get("userId").getAsString() + "\",\"sessionId\":\""
                + user.get("sessionId").getAsString() + "\",\"description\":\"Hi all\",\"username\":\"Ms Ann\",\"interestedLangs\":\"5,2\"}");
        // The language and nationality tables must be filled for nationalityId 4 to show as France
        // and the language ids to show as codes.
        firstRunData();
        logIn(email(user));
        Activity main = mineTab();
        click(main, R.id.fragment_mine_user);
        PersonalActivity personal = follow(PersonalActivity.class);
        View root = personal.findViewById(R.id.personal_logout).getRootView();
        for (String shown : new String[]{"Ann", "Hi all", "France", "Lyon", "Ms Ann", email(user)}) {
            assertTrue(shown, shows(root, shown));
        }
        // interestedLangs "5,2" shows as "ES EN ": codes in the order sent, each followed by a
        // space.
        assertEquals("ES EN ", ((TextView) personal.findViewById(R.id.personal_interesting_text)).getText().toString());
    }

    @Test
    public void U6_profileEditsGoToTheServerWhenTheProfileCloses() {
        JsonObject user = register("");
        firstRunData();
        logIn(email(user));
        // The controller is kept so the profile can be taken through pause, stop and destroy,
        // after which the edits are expected on the server.
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = controller.get();
        click(personal, R.id.personal_introduction);
        PersonalIntroductionActivity introduction = follow(PersonalIntroductionActivity.class);
        type(introduction, R.id.personal_introduction_ed, "Hello");
        click(introduction, R.id.personal_introduction_save);
        // Each rename opens a popup over the same profile and confirms it, so the three run one
        // after another on popup().
        rename(personal, R.id.personal_nickName, "Bea");
        rename(personal, R.id.personal_name, "Ms Bea");
        rename(personal, R.id.personal_city, "Lima");
        click(personal, R.id.personal_nationality);
        NationalityActivity nationality = follow(NationalityActivity.class);
        // All 10 nationalities must be loaded before filtering, or the search would run over a
        // partial list.
        waitFor(() -> ((ListView) nationality.findViewById(R.id.nationality_lsview)).getCount() == 10);
        // After the "SPA" filter the first row is Spain, sent as nationalityId 6.
        type(nationality, R.id.ac_nationality_search_ed, "SPA");
        pick(nationality, R.id.nationality_lsview, 0);
        click(personal, R.id.personal_HSK);
        // Position 2 shows as "HSK Level 3" and is sent as hskId 3.
        pick(follow(HSKActivity.class), R.id.hsk_lsview, 2);
        click(personal, R.id.personal_interesting);
        LanguageActivity language = follow(LanguageActivity.class);
        pick(language, R.id.language_lsview, 0);
        pick(language, R.id.language_lsview, 1);
        pick(language, R.id.language_lsview, 2);
        // With three picked, one can still be dropped.
        pick(language, R.id.language_lsview, 1);
        click(language, R.id.language_back);
        View root = personal.findViewById(R.id.personal_logout).getRootView();
        for (String shown : new String[]{"Hello", "Bea", "Ms Bea", "Lima", "Spain", "HSK Level 3"}) {
            assertTrue(shown, shows(root, shown));
        }
        click(personal, R.id.pdf_detail_back);
        controller.pause().stop().destroy();
        // hskId appears in the login data only once the update has been sent, so its presence is
        // the signal to read the rest.
        waitFor(() -> login(email(user), PASSWORD).getAsJsonObject("data").has("hskId"));
        JsonObject sent = login(email(user), PASSWORD).getAsJsonObject("data");
        // nationalityId and hskId are appended as JsonElements, so the expected 6 and 3 mean they
        // come back as JSON numbers, while the other three are read as strings.
        assertEquals("Hello|Ms Bea|Lima|6|3", sent.get("description").getAsString() + "|" + sent.get("username").getAsString()
                + "|" + sent.get("city").getAsString() + "|" + sent.get("nationalityId") + "|" + sent.get("hskId"));
        // Picks 0, 1, 2 and then 1 again leave two languages.
        assertEquals(2, sent.get("interestedLangs").getAsString().split(",").length);
    }

    @Test
    public void U7_avatarFromAlbumIsCroppedAndUploaded() throws Exception {
        JsonObject user = register("");
        PersonalActivity personal = profileOf(user);
        // Item 0 of the avatar dialog is the album.
        chooseAvatarFrom(personal, 0);
        ShadowActivity host = shadowOf(personal);
        Intent album = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with a content uri, and the profile then starts a crop on it.
        host.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = host.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picked = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366cc);
        // The crop result carries the picture as a 150 by 150 bitmap in the "data" extra.
        host.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // The upload runs after the result is handled, so the stored avatar path is polled.
        waitFor(() -> storedUser().getAvatar() != null);
        String avatar = storedUser().getAvatar();
        assertTrue(avatar, avatar.startsWith("upload/avatar/" + user.get("userId").getAsString()));
        // The avatar path is relative to the server root and must be served from there.
        HttpURLConnection image = (HttpURLConnection) new URL(server.url() + "/" + avatar).openConnection();
        assertEquals(200, image.getResponseCode());
        // No .png file may be left in the external storage directory after the upload.
        assertEquals(0, new File(android.os.Environment.getExternalStorageDirectory().getPath()).list((d, n) -> n.endsWith(".png")).length);
    }

    @Test
    public void U8_bindEmailRefusesABadOneThenBindsOnTheServer() {
        PersonalActivity personal = profileOf(register(""));
        click(personal, R.id.setting_email);
        String email = "b" + System.nanoTime() + "@mail.example";
        // A malformed address is refused on the device, and the popup stays open for another try.
        confirm(R.id.pop_set_email, "not-an-email", R.id.review_ensure);
        assertEquals(text(R.string.failed_to_bind_email), ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        confirm(R.id.pop_set_email, email, R.id.review_ensure);
        waitFor(() -> text(R.string.success_to_bind_email).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(personal.findViewById(R.id.fragment_mine_text_login), email));
        assertEquals(email, storedUser().getEmail());
        // Registering the bound address again on the server is expected to give errorCode 200;
        // this is the check that the binding reached the server as well as the local User row.
        assertEquals(200, post("/user/register", "{\"identityType\":\"email\",\"identifier\":\"" + email + "\",\"email\":\""
                + email + "\",\"credential\":\"x\"}").get("errorCode").getAsInt());
    }

    @Test
    public void U9_changePasswordTellsWrongOldOneThenChangesIt() {
        JsonObject user = register("");
        PersonalActivity personal = profileOf(user);
        click(personal, R.id.setting_changgePwd);
        // The new password is typed first; confirm then fills the old-password field and presses
        // ensure.
        type(popup().getContentView(), R.id.pop_change_paw_new, "secret2");
        confirm(R.id.pop_change_paw, "wrong", R.id.ensure);
        waitFor(() -> text(R.string.hint_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        // The popup is opened again for the second try.
        click(personal, R.id.setting_changgePwd);
        type(popup().getContentView(), R.id.pop_change_paw_new, "secret2");
        confirm(R.id.pop_change_paw, PASSWORD, R.id.ensure);
        waitFor(() -> text(R.string.hint_changepwd_success).equals(ShadowToast.getTextOfLatestToast()));
        // A login with the new password gives errorCode 0.
        assertEquals(0, login(email(user), "secret2").get("errorCode").getAsInt());
    }

    @Test
    public void U10_logoutClearsTheUserAndEndsTheSession() {
        logIn(email(register("")));
        // The User is read before logout because its session ids are needed afterwards, when
        // storedUser can no longer find it.
        User user = storedUser();
        Activity main = mineTab();
        click(main, R.id.fragment_mine_user);
        PersonalActivity personal = follow(PersonalActivity.class);
        click(personal, R.id.personal_logout);
        click(popup().getContentView(), R.id.ensure);
        assertTrue(personal.isFinishing());
        // Logout empties the USERID preference that storedUser looks up.
        waitFor(() -> ShareUtil.getStringData("USERID", "user").isEmpty());
        assertTrue(shows(main.findViewById(R.id.fragment_mine_login), ""));
        // Logging out the same session again on the server is expected to give errorCode 1, which
        // the test takes as the session having ended.
        assertEquals(1, post("/user/logout", "{\"userId\":\"" + user.getUserId() + "\",\"sessionId\":\""
                + user.getSessionId() + "\"}").get("errorCode").getAsInt());
    }

    @Test
    public void U11_mineTabShowsCountsAndOpensItsShortcuts() {
        JsonObject user = registerWithAFavourite();
        Activity main = mineTab();
        // Before logIn, the Mine tab offers the login text.
        assertTrue(shows(main.findViewById(R.id.fragment_mine_login), text(R.string.login)));
        logIn(email(user));
        waitFor(() -> new DataBaseUtil().QueryRecords().size() == 1);
        // A new MainActivity is built so the counts are read after the login and the record
        // download.
        main = mineTab();
        // One collection, the favourite from registerWithAFavourite, and no bookmarks.
        assertEquals("1", ((TextView) main.findViewById(R.id.fragment_mine_collectionNum)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.fragment_mine_bookmarkNum)).getText().toString());
        assertTrue(shows(main.findViewById(R.id.fragment_mine_user), "Ann"));
        int[] rows = {R.id.fragment_mine_user, R.id.fragment_mine_setting, R.id.fragment_mine_bookmark,
                R.id.fragment_mine_collection, R.id.fragment_mine_message};
        String[] opened = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // Each intent is read right after its click, so opened[i] matches rows[i].
            opened[i] = shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
        }
        assertArrayEquals(new String[]{".ui.activity.PersonalActivity", ".ui.activity.SettingActivity", ".ui.activity.BookMarkActivity",
                ".ui.activity.CollectionActivity", ".ui.activity.MessageActivity"}, opened);
    }

    @Test
    public void U12_newerVersionOffersTheDownloadInTheBrowser() {
        Activity main = mineTab();
        // The installed version shows as 1.0; the update check must find a newer one and show a
        // popup.
        assertTrue(shows(main.findViewById(R.id.fragment_mine_versioncode), "1.0"));
        click(main, R.id.fragment_mine_update);
        waitFor(() -> popup() != null && popup().isShowing());
        click(popup().getContentView(), R.id.ensure);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The download opens in the browser as a plain ACTION_VIEW of the server's apk url.
        assertEquals(server.url() + "/download/cim-1.1.apk", browser.getDataString());
    }

    /**
     * With the server down, the password change, the update check and the password reset must each
     * end in hint_requset_err.
     */
    @Test
    public void serverErrorsAreToldToTheUser() {
        JsonObject user = register("");
        PersonalActivity personal = profileOf(user);
        // Both screens are built while the server is still up, since profileOf logs in through it.
        Activity main = mineTab();
        serverDown();
        click(personal, R.id.setting_changgePwd);
        type(popup().getContentView(), R.id.pop_change_paw_new, "secret2");
        confirm(R.id.pop_change_paw, PASSWORD, R.id.ensure);
        waitFor(() -> text(R.string.hint_requset_err).equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // All three flows expect the same text, so clearing the toasts keeps the next waitFor from
        // matching the toast just shown.
        ShadowToast.reset();
        click(main, R.id.fragment_mine_update);
        waitFor(() -> text(R.string.hint_requset_err).equals(ShadowToast.getTextOfLatestToast()));
        settle();
        ShadowToast.reset();
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_forgetPassWord);
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        type(reset, R.id.reset_email, email(user));
        click(reset, R.id.reset_button);
        waitFor(() -> text(R.string.hint_requset_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the sending dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void U13_settingsShowTheCacheSizeAndClearIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        try (OutputStream out = new java.io.FileOutputStream(cached)) {
            // 2048 bytes is shown as 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        Activity main = mineTab();
        click(main, R.id.fragment_mine_setting);
        SettingActivity settings = follow(SettingActivity.class);
        assertTrue(shows(settings.findViewById(R.id.setting_chache_size), "2.00KB"));
        click(settings, R.id.setting_clear);
        click(popup().getContentView(), R.id.ensure);
        assertTrue(shows(settings.findViewById(R.id.setting_chache_size), "0B"));
        assertFalse(cached.exists());
    }

    @Test
    public void U14_feedbackAsksForContentThenSendsIt() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_feedback);
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        click(feedback, R.id.activity_feedback_commit);
        // Committing with empty fields is refused on the device.
        assertEquals(text(R.string.prompt_to_write_feedback), ShadowToast.getTextOfLatestToast());
        String content = "Bigger print, please " + System.nanoTime();
        type(feedback, R.id.activity_feedback_name, "Ann");
        type(feedback, R.id.activity_feedback_email, "ann@mail.example");
        type(feedback, R.id.activity_feedback_content, content);
        click(feedback, R.id.activity_feedback_commit);
        assertEquals(text(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        // The content field is emptied at once, while the send finishes later.
        assertEquals("", ((TextView) feedback.findViewById(R.id.activity_feedback_content)).getText().toString());
        // sentFeedback reads the server's list and is polled until the post lands.
        waitFor(() -> sentFeedback(content) != null);
        assertEquals("ann@mail.example", sentFeedback(content).get("email").getAsString());
    }

    @Test
    public void U15_shareTheAppOpensTheShareSheet() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is wrapped inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("pkgname=com.dranoto.cim.cimandroid"));
    }

    // ---- helpers

    public static String text(int id) {
        // Resolves a string resource through the Robolectric application, so toasts can be
        // compared with the app's own texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static void type(Activity activity, int id, String text) {
        // Looks the field up from its window root, so one overload serves both activities and
        // popups.
        type(activity.findViewById(id).getRootView(), id, text);
    }

    /**
     * Throws ClassCastException if the id does not name an EditText.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a row of a list, with the row view its adapter makes. */
    public static void pick(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The adapter may be filled later, so wait until the row exists.
        waitFor(() -> list.getCount() > position);
        // getView with no recycled view builds a new row; the position is passed as the row id
        // too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    public static PopupWindow popup() {
        // The latest popup window shown anywhere in the application, whichever screen opened it;
        // null before any popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the field of the latest popup and presses its confirm button. */
    public static void confirm(int field, String text, int button) {
        // popup() is looked up again for the click, so both steps act on the popup current at that
        // moment.
        type(popup().getContentView(), field, text);
        click(popup().getContentView(), button);
    }

    /** Opens one of the profile's name/city popups and confirms the text. */
    public static void rename(Activity profile, int row, String text) {
        click(profile, row);
        // Every name or city popup uses pop_ed as its field and ensure as its button.
        confirm(R.id.pop_ed, text, R.id.ensure);
    }

    /** Logs the user in and opens the profile screen. */
    public static PersonalActivity profileOf(JsonObject user) {
        logIn(email(user));
        // The profile is built after logIn so it opens with the stored user.
        return Robolectric.buildActivity(PersonalActivity.class).setup().get();
    }

    /** Taps the profile's avatar and picks the album (0) or the camera (1) in its dialog. */
    public static void chooseAvatarFrom(PersonalActivity profile, int item) {
        // The dialog is a support AlertDialog; its list is clicked with no row view, with item as
        // the position.
        click(profile, R.id.personal_icon);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** MainActivity switched to its Mine tab. */
    public static Activity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mine);
        return main;
    }

    /** The languages and nationalities the app downloads on its first start. */
    public static void firstRunData() {
        LanguageWSHelper.getAll();
        com.dranoto.cim.cimandroid.utils.DataUtil.getNationality();
        // Both downloads finish off the calling thread, so the counts are awaited: 4 languages and
        // 10 nationalities, the sizes the tests rely on.
        waitFor(() -> DataBaseManager.getInstance().getSession().getLanguageDao().count() == 4
                && DataBaseManager.getInstance().getSession().getNationalityDao().count() == 10);
    }

    public static User storedUser() {
        // Matches the row whose userId equals the USERID value in the "user" preferences; unique()
        // expects at most one such row.
        return DataBaseManager.getInstance().getSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.UserId.eq(ShareUtil.getStringData("USERID", "user"))).unique();
    }

    public static String email(JsonObject user) {
        return user.get("email").getAsString();
    }

    /** A new e-mail user with the nickname Ann registered on the server; gives the server's user with its session. */
    public static JsonObject register(String fields) {
        // nanoTime makes each address new; fields is spliced before the closing brace, so it is
        // either empty or begins with a comma.
        String email = "u" + System.nanoTime() + "@mail.example";
        // Returns only the "data" part, which holds the userId, sessionId and email the other
        // helpers read.
        return post("/user/register", "{\"identityType\":\"email\",\"identifier\":\"" + email + "\",\"email\":\"" + email
                + "\",\"credential\":\"" + MD5Util.md5(PASSWORD) + "\",\"nickname\":\"Ann\"" + fields + "}").getAsJsonObject("data");
    }

    /** A new user as register("") gives, who has marked article 1001 a favourite on the server. */
    static JsonObject registerWithAFavourite() {
        JsonObject user = register("");
        // The record is added with the new session, so the app finds one favourite after logging
        // in.
        post("/record/add", "{\"userId\":\"" + user.get("userId").getAsString() + "\",\"sessionId\":\"" + user.get("sessionId").getAsString()
                + "\",\"refType\":\"article\",\"refId\":\"1001\",\"recordType\":\"favourite\"}");
        return user;
    }

    public static JsonObject login(String email, String password) {
        // Returns the whole answer, errorCode included, unlike register.
        return post("/user/login", "{\"identityType\":\"email\",\"identifier\":\"" + email + "\",\"credential\":\""
                + MD5Util.md5(password) + "\"}");
    }

    /** Logs in through the login screen as U1 does, and drops the screens that started. */
    public static void logIn(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, email);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
        // The login starts MainActivity; clearing the started activities keeps later follow and
        // getNextStartedActivity calls from seeing it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            // setDoOutput makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written and closed before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status, so such answers surface as
            // UncheckedIOException.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // Wrapping lets post be called inside lambdas and from methods without throws clauses.
            throw new UncheckedIOException(e);
        }
    }

    /** The feedback with this content as the server keeps it, or null. */
    @SuppressWarnings("unchecked")
    public static JsonObject sentFeedback(String content) {
        try {
            // The feedback list is private to the server object and is read by reflection.
            java.lang.reflect.Field field = server.getClass().getDeclaredField("feedback");
            field.setAccessible(true);
            // Unchecked cast: the list is taken to hold JsonObject entries.
            for (JsonObject f : (List<JsonObject>) field.get(server)) {
                // Entries are matched on exact content, which is why each test stamps its text
                // with nanoTime.
                if (content.equals(f.get("content").getAsString())) {
                    return f;
                }
            }
            return null;
        } catch (ReflectiveOperationException | java.util.ConcurrentModificationException e) {
            return null; // the server thread is adding one: look again
        }
    }
}
