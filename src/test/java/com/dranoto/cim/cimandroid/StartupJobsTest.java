/*
 * Checks the startup and main-screen jobs: splash routing and its error case, what the first
 * launch stores, the welcome interest picks, tab switching, the new-content dots, leaving with a
 * double Back, and the badge set by the polling alarm. Each test builds the activity or service it
 * needs with Robolectric. Because the app fetches from the local server on its own threads, each
 * test waits on database counts, toasts, view state or broadcasts. The class has no fields: state
 * between tests lives in the app, which JobTest resets after each test, and S6 idles past the Back
 * window so that the next test starts fresh.
 */
package com.dranoto.cim.cimandroid;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.custom.TipButton;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.service.BadgeService;
import com.dranoto.cim.cimandroid.ui.activity.AllJournalActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.ui.activity.SplashActivity;
import com.dranoto.cim.cimandroid.ui.activity.WelcomeActivity;
import com.dranoto.cim.cimandroid.ui.fragment.HomepageFragment;
import com.dranoto.cim.cimandroid.ui.fragment.JournalFragment;
import com.dranoto.cim.cimandroid.ui.fragment.MineFragment;
import com.dranoto.cim.cimandroid.ui.fragment.SpecialFragment;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.function.Function;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class StartupJobsTest extends JobTest {

    @Test
    public void S1_launchOpensWelcomeThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        follow(WelcomeActivity.class);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(again::isFinishing);
        follow(MainActivity.class);
        // The app status can't be had: the splash says so and stays.
        serverDown();
        SplashActivity stays = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The failed request reports back asynchronously, so the test waits for the toast instead
        // of reading it once.
        waitFor(() -> stays.getString(R.string.hint_requset_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stays.isFinishing());
    }

    @Test
    public void S2_firstLaunchStoresLanguagesYearsJournalsSpecialsNationalities() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        DataBaseUtil db = new DataBaseUtil();
        // The expected year text is Java's List toString form, so the stored value must be exactly
        // that list in that order.
        waitFor(() -> db.QueryLanguage().size() == 4 && db.QueryJournalRes().size() == 9 && db.QuerySpecialRes().size() == 4
                && DataBaseManager.getInstance().getSession().getNationalityDao().count() == 10
                && ShareUtil.getStringData("year", "data1").equals("[2017, 2016, 2015]"));
    }

    @Test
    public void S3_welcomePicksAtMostSixInterestsThenEntersMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> welcome.findViewById(R.id.tag_cloud) != null && ((ViewGroup) welcome.findViewById(R.id.tag_cloud)).getChildCount() == 7);
        ViewGroup cloud = welcome.findViewById(R.id.tag_cloud);
        for (int i = 0; i < 7; i++) {
            cloud.getChildAt(i).performClick();
        }
        assertEquals(welcome.getString(R.string.guide_max_column_prompt), ShadowToast.getTextOfLatestToast());
        cloud.getChildAt(0).performClick();
        int green = Color.rgb(36, 190, 64);
        // Each menu is a favourite exactly when its tag shows as picked.
        List<ArticleMenu> menus = new DataBaseUtil().QueryArticleMenuRes();
        assertEquals(7, menus.size());
        for (int i = 0; i < 7; i++) {
            TextView tag = (TextView) cloud.getChildAt(i);
            for (ArticleMenu menu : menus) {
                // Menus are matched to tags by title, so the row order and the tag order need not
                // agree.
                if (menu.getTitle().equals(tag.getText().toString())) {
                    assertEquals(tag.getCurrentTextColor() == green ? 1 : 0, (int) menu.getFavourite());
                }
            }
        }
        assertEquals(green, ((TextView) cloud.getChildAt(5)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) cloud.getChildAt(6)).getCurrentTextColor());
        welcome.findViewById(R.id.welcome_enter).performClick();
        follow(MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void S4_tabsSwitchPagesAndJournalsOpensCatalogueWhileNoneDownloaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.priordicals).performClick();
        follow(AllJournalActivity.class);
        assertShown(main, JournalFragment.TAG);
        main.findViewById(R.id.subject).performClick();
        assertShown(main, SpecialFragment.TAG);
        main.findViewById(R.id.mine).performClick();
        assertShown(main, MineFragment.TAG);
        assertEquals(main.getString(R.string.font_normal), ((TextView) main.findViewById(R.id.fragment_mine_fontSize)).getText().toString());
        main.findViewById(R.id.home_page).performClick();
        assertShown(main, HomepageFragment.TAG);
    }

    private static void assertShown(MainActivity main, String tag) {
        // The fragment transaction is committed on the looper; without idling, findFragmentByTag
        // could return null and fail with an exception.
        shadowOf(getMainLooper()).idle();
        assertTrue(tag, main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
    }

    @Test
    public void S5_newContentLightsTabDotsAndOpeningTheTabClearsIt() {
        // Created first, so the onStart check finds everything stored and relights nothing later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        TipButton home = main.findViewById(R.id.home_page);
        TipButton journals = main.findViewById(R.id.priordicals);
        TipButton specials = main.findViewById(R.id.subject);
        DataBaseUtil db = new DataBaseUtil();
        // Counting distinct ids, not rows, still passes if rows are stored more than once, but it
        // requires every item to be present.
        waitFor(() -> dotOn(home) && dotOn(journals) && dotOn(specials)
                && distinct(db.QueryPushRes(), Push::getPushId) == 5
                && distinct(db.QueryJournalRes(), Journal::getJournalId) == 9
                && distinct(db.QuerySpecialRes(), Special::getSpecialId) == 4);
        // The activity is only made visible once everything is stored, so the check in onStart has
        // nothing new left to light.
        controller.start().resume().visible();
        specials.performClick();
        // Also lets ButterKnife take clicks again (its debounce is static and re-armed by a posted task).
        shadowOf(getMainLooper()).idle();
        assertFalse(dotOn(specials));
        assertTrue(dotOn(home) && dotOn(journals));
    }

    private static <T> long distinct(List<T> rows, Function<T, Object> key) {
        // Maps each row to its key and counts the unique keys by equals.
        return rows.stream().map(key).distinct().count();
    }

    /** Whether the tab draws its red dot. */
    private static boolean dotOn(TipButton tab) {
        // An array is used because the anonymous Canvas can only capture effectively final locals,
        // while its element can still change.
        boolean[] dot = {false};
        tab.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // The result is ORed, so one red circle among all the tab draws is enough.
                dot[0] |= paint.getColor() == Color.RED;
            }
        });
        return dot[0];
    }

    @Test
    public void S6_backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals(main.getString(R.string.touch_again_to_exit), ShadowToast.getTextOfLatestToast());
        // Letting the two seconds pass means the second Back counts as a first one again: a second
        // toast, and no exit.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // The app ends its process here: trap that instead of ending the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so the test can check that the app exits with
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            fail("did not leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without it even if an assertion fails.
            System.setSecurityManager(null);
        }
        // The activity is finishing after the trapped exit, so finish runs before the exit call.
        assertTrue(main.isFinishing());
        // The next Back, in a later test, asks again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    private static void back(MainActivity main) {
        // Only a down event is sent; it is enough to reach the activity's Back handling checked
        // here.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void S7_pollingAlarmStartsBadgeServiceWhichSetsTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Firing the alarm only records a service start; the service itself is not created by it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent started = shadowOf(app).getNextStartedService();
        // The service is built from the recorded intent, and startCommand is given flags 0 and
        // start id 1.
        Robolectric.buildService(BadgeService.class, started).create().startCommand(0, 1);
        String action = "android.intent.action.BADGE_COUNT_UPDATE";
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())));
        Intent badge = shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).findFirst().get();
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(18, badge.getIntExtra("badge_count", 0));
    }
}
