/*
 * Robolectric tests for the home screen, sections, specials, pushes, HSK levels and friendly
 * links, run against a test server. launch takes the app through splash, welcome and main, waiting
 * on exact stored row counts so that each step starts with the data it needs. The helpers scroll,
 * pull, childShowing and nextStarted act on views as a user would: scrolling a row into place,
 * dragging the list, picking a child by the text it shows and reading the next started intent.
 * Tests share the local database through DataBaseUtil and the main looper, which is idled where
 * posted work must finish before checking.
 */
package com.dranoto.cim.cimandroid;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.ui.activity.AllSectionActivity;
import com.dranoto.cim.cimandroid.ui.activity.ArticleActivity;
import com.dranoto.cim.cimandroid.ui.activity.HSKActivity;
import com.dranoto.cim.cimandroid.ui.activity.LinkActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.ui.activity.PdfDetailActivity;
import com.dranoto.cim.cimandroid.ui.activity.PersonalActivity;
import com.dranoto.cim.cimandroid.ui.activity.SettingActivity;
import com.dranoto.cim.cimandroid.ui.activity.SpecialActivity;
import com.dranoto.cim.cimandroid.ui.activity.SplashActivity;
import com.dranoto.cim.cimandroid.ui.activity.WelcomeActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.webref.LanguageWSHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.dranoto.cim.cimandroid.UserJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs H1-H12: home page, sections, specials, HSK levels and friendly links.
 */
public class HomeJobsTest extends JobTest {

    /** A first launch: the splash stores languages, journals and specials, the welcome screen the menus, Enter opens the main screen. */
    private static MainActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        DataBaseUtil db = new DataBaseUtil();
        // Exact counts of languages, journals and specials are waited for, so the welcome screen
        // is followed only after the splash has stored all three.
        waitFor(() -> db.QueryLanguage().size() == 4 && db.QueryJournalRes().size() == 9 && db.QuerySpecialRes().size() == 4);
        WelcomeActivity welcome = follow(WelcomeActivity.class);
        // Enter is tapped only once the seven menus are stored.
        waitFor(() -> db.QueryArticleMenuRes().size() == 7);
        click(welcome.findViewById(R.id.welcome_enter));
        return follow(MainActivity.class);
    }

    /** The list inside a pull-to-refresh view, scrolled by the finger's distance that brings the given row to the top. */
    public static ListView scroll(View refreshView, int position) {
        // Precondition: the view passed in is a PullToRefreshListView, whose inner list is what
        // scrolls.
        ListView list = ((PullToRefreshListView) refreshView).getRefreshableView();
        // Moves by half the list height toward the row until it is visible, up to 50 steps. For
        // example, with a height of 800, row 10 and rows 0 to 5 showing, each step scrolls 400
        // down until row 10 is on screen. The row must come into view within those steps, because
        // the next line needs its child view.
        for (int i = 0; i < 50 && (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()); i++) {
            list.scrollListBy(position < list.getFirstVisiblePosition() ? -list.getHeight() / 2 : list.getHeight() / 2);
        }
        // Scrolling by the child's top moves that row's top edge to the list's top; a row whose
        // top is at 120 is moved up by 120.
        list.scrollListBy(list.getChildAt(position - list.getFirstVisiblePosition()).getTop());
        // Idling the looper lets the adapter bind the rows now in view before the caller reads
        // them.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** A finger drag on a pull-to-refresh view by dy pixels (down when positive). */
    public static void pull(View refreshView, int dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at x 10, y 200 and moves to y 200 + dy over 50 ms, then lifts at the
        // same point 50 ms later. So pull(view, 200) drags down to y 400 (a refresh), and -200
        // drags up to y 0 (load more).
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    /**
     * Returns the first direct child whose views show the text. Failing with AssertionError names
     * the missing text in the test report.
     */
    public static View childShowing(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no child shows " + text);
    }

    private static Intent nextStarted() {
        // Posted work, such as a click handler that starts an activity, runs before the started
        // intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void H1_homeShowsJournalSectionsSpecialsAndPushes() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        waitFor(() -> shows(home, "Chinese-English No.2 2017") && shows(home, "The digital economy becomes a new growth engine"));
        // Besides the newest issue, the header's recycler holds three older issues.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.homepage_head1_more)).getAdapter().getItemCount());
        // Row 2 of the home list holds the sections, and row 3 the specials.
        assertTrue(shows(scroll(home, 2), "Economy"));
        assertTrue(shows(scroll(home, 3), "文化交流"));
        // Pushes with an article, each row showing its own article: push 2 (article 2023), then push 1 (2001).
        ListView list = scroll(home, 4);
        waitFor(() -> shows(list.getChildAt(0), "Spring Festival culture goes global")
                && shows(list.getChildAt(1), "Trade along the Belt and Road keeps growing"));
    }

    @Test
    public void H2_pullDownBringsJournalsSpecialsAndPushes() {
        // The splash had stored the languages only when the main screen was built.
        LanguageWSHelper.getAll();
        waitFor(() -> new DataBaseUtil().QueryLanguage().size() == 4);
        // One special stored before: the slider shows its title.
        Special stored = new Special();
        stored.setSpecialId("3");
        stored.setTitle("科技前沿");
        stored.setLastUpdateTime(1489104000000L);
        new DataBaseUtil().addSpecialRes(stored);
        // The main screen is built before any pull, so the slider shows only the stored special
        // and no journal has been fetched yet.
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.fragment_homepage_refreshListView);
        TextView title = home.findViewById(R.id.fragment_homepage_slider2_title);
        assertEquals("科技前沿", title.getText().toString());
        assertFalse(shows(home, "中英版2017年第2期"));
        // Dragging down refreshes. Afterwards the journal and a push show, Loading is gone and the
        // slider has four pages.
        pull(home, 200);
        ViewPager slider = home.findViewById(R.id.fragment_homepage_slider2);
        waitFor(() -> shows(home, "中英版2017年第2期") && shows(home, "数字经济成为增长新引擎") && !shows(home, "Loading")
                && slider.getAdapter() != null && slider.getAdapter().getCount() == 4);
        // After the refresh the slider title is that of the first special from the server,
        // replacing the stored one.
        assertEquals("经济新观察", title.getText().toString());
    }

    @Test
    public void H3_languageStripShowsThatEditionsNewestIssue() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        // A second tap while the strip's rebind is pending changes nothing.
        View french = childShowing(home.findViewById(R.id.homepage_head1_language), "FR");
        french.performClick();
        click(french);
        // The French edition's newest issue and one of its articles replace the ones shown before.
        waitFor(() -> shows(home, "中法版2017年第1期") && shows(home, "中法文化年精彩纷呈"));
    }

    @Test
    public void H4_newestAndOlderIssueOpenTheJournalDetail() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        click(home.findViewById(R.id.homepage_head1));
        // Tapping the header opens the newest issue, journal 5.
        assertEquals("5", follow(PdfDetailActivity.class).getIntent().getStringExtra("journalId"));
        click(((RecyclerView) home.findViewById(R.id.homepage_head1_more)).getChildAt(0));
        // Tapping the first older issue opens journal 4.
        assertEquals("4", follow(PdfDetailActivity.class).getIntent().getStringExtra("journalId"));
    }

    @Test
    public void H5_hotSectionOpensItsTabWithPagedArticles() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        click(childShowing(scroll(home, 2).findViewById(R.id.fragment_homepage_class_recycler), "Economy"));
        AllSectionActivity sections = follow(AllSectionActivity.class);
        TabLayout tabs = sections.findViewById(R.id.section_tab);
        // The section tapped on the home screen becomes the selected tab.
        assertEquals("Economy", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        ViewPager pager = sections.findViewById(R.id.section_viewpager);
        // The fragment for the current page is taken from the adapter so that its list can be
        // scrolled and pulled.
        View section = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        ListView list = scroll(section.findViewById(R.id.fragment_section_listView), 0);
        // The first page is expected at a count of 20 + 2.
        waitFor(() -> list.getAdapter().getCount() == 20 + 2);
        assertTrue(shows(list, "A wave of innovation and start-ups"));
        // Row 21 is the last one on the first page, and dragging up from there asks for the next
        // page. That adds three rows, to 23 + 2.
        scroll(section.findViewById(R.id.fragment_section_listView), 21);
        pull(section.findViewById(R.id.fragment_section_listView), -200);
        waitFor(() -> list.getAdapter().getCount() == 23 + 2);
    }

    @Test
    public void H6_adOpensTheBrowserWithItsLink() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        // The ad is read from the database, so it must be stored before its view is tapped.
        waitFor(() -> new DataBaseUtil().QueryAdRes() != null);
        click(scroll(home, 2).findViewById(R.id.fragment_homepage_class_advertisement));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The ad's link goes to the browser as an ACTION_VIEW intent.
        assertEquals(server.url() + "/app/contribute", browser.getDataString());
    }

    @Test
    public void H7_sliderSpecialShowsItsCoverAndPagedArticles() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        ViewPager slider = scroll(home, 3).findViewById(R.id.fragment_homepage_slider2);
        slider.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(home, "经济新观察"));
        View first = slider.getChildAt(0);
        // The child order of a ViewPager need not match its page order, so the leftmost child is
        // taken as page 0.
        for (int i = 1; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() < first.getLeft()) {
                first = slider.getChildAt(i);
            }
        }
        click(first);
        SpecialActivity special = follow(SpecialActivity.class);
        assertEquals("经济新观察", ((TextView) special.findViewById(R.id.activity_special_title)).getText().toString());
        View refresh = special.findViewById(R.id.activity_special_refresh);
        ListView list = scroll(refresh, 0);
        // The special's cover image is shown at the top of its list.
        assertTrue(special.findViewById(R.id.activity_special_headImage).isShown());
        // The first page is expected at a count of 20 + 3.
        waitFor(() -> list.getAdapter().getCount() == 20 + 3);
        // Each article of the page keeps its own row.
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 20; i++) {
            assertNotNull(new DataBaseUtil().QueryArticleResById(((Article) list.getItemAtPosition(i)).getArticleId()));
        }
        // Row 22 ends the first page; dragging up there loads two more, to 22 + 3.
        scroll(refresh, 22);
        pull(refresh, -200);
        waitFor(() -> list.getAdapter().getCount() == 22 + 3);
    }

    @Test
    @Config(qualifiers = "zh")
    public void H8_pushRowOpensThePushPage() {
        View home = launch().findViewById(R.id.fragment_homepage_refreshListView);
        waitFor(() -> new DataBaseUtil().QueryPushRes().size() == 5);
        // The push rows start at row 5 in this locale.
        ListView list = scroll(home, 5);
        waitFor(() -> shows(list.getChildAt(0), "春节文化走向世界"));
        // Tapping the first push row, at position 5, opens push 2.
        list.performItemClick(list.getChildAt(0), 5, 0);
        ArticleActivity article = follow(ArticleActivity.class);
        assertEquals(server.url() + "/app/pushandroid?pushId=2",
                shadowOf((WebView) article.findViewById(R.id.article_webView)).getLastLoadedUrl());
    }

    @Test
    public void H9_specialsTabListsSearchesAndRefreshes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.subject));
        View refresh = main.findViewById(R.id.fragment_subject_listView);
        ListView list = scroll(refresh, 0);
        // Four specials are expected, with the list count written as 4 + 2.
        waitFor(() -> list.getAdapter().getCount() == 4 + 2);
        EditText search = main.findViewById(R.id.fragment_subject_search_ed);
        search.setText("故事");
        // The filter applies as the text changes, so the count is checked without idling the
        // looper: one match, counted as 1 + 2.
        assertEquals(1 + 2, list.getAdapter().getCount());
        search.setText("前沿");
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(list, "科技前沿"));
        assertFalse(shows(list, "文化交流"));
        search.setText("");
        pull(refresh, 200);
        // Loading appears at once on the pull and is gone only after the reply, which brings the
        // count back to all four specials.
        assertTrue(shows(list, "Loading"));
        waitFor(() -> !shows(list, "Loading"));
        assertEquals(4 + 2, list.getAdapter().getCount());
    }

    @Test
    public void serverErrorsEndTheWaitAndSaySo() {
        MainActivity main = launch();
        View home = main.findViewById(R.id.fragment_homepage_refreshListView);
        // Every later request fails with the server down; each step must clear its Loading or
        // dialog and show the request-error toast.
        serverDown();
        pull(home, 200);
        waitFor(() -> !shows(home, "Loading"));
        assertEquals(text(R.string.hint_requset_err), ShadowToast.getTextOfLatestToast());
        click(childShowing(scroll(home, 2).findViewById(R.id.fragment_homepage_class_recycler), "Economy"));
        follow(AllSectionActivity.class);
        // The section screen's progress dialog must close even though its request failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // Toasts are reset between steps so that each check sees only the toast of its own step.
        ShadowToast.reset();
        click(main.findViewById(R.id.subject));
        View specials = main.findViewById(R.id.fragment_subject_listView);
        pull(specials, 200);
        waitFor(() -> !shows(specials, "Loading"));
        assertEquals(text(R.string.hint_requset_err), ShadowToast.getTextOfLatestToast());
        settle();
        ShadowToast.reset();
        // The special screen is built directly with its extras; its own request must fail with the
        // same toast.
        Robolectric.buildActivity(SpecialActivity.class, new Intent(main, SpecialActivity.class)
                .putExtra("special", "1").putExtra("url", "upload/cover/special1.png").putExtra("title", "经济新观察")).setup();
        waitFor(() -> text(R.string.hint_requset_err).equals(ShadowToast.getTextOfLatestToast()));
        // Offline, a section asks for nothing and its dialog goes at once.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(childShowing(scroll(home, 2).findViewById(R.id.fragment_homepage_class_recycler), "Economy"));
        follow(AllSectionActivity.class);
        // With no active network the dialog is already closed when the activity is followed,
        // without waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void H10_languageSwitchBringsMainBackInTheOtherLanguage() {
        // The language button on the home screen restarts the main screen in the other language;
        // the login entry shows in Chinese.
        click(launch().findViewById(R.id.fragment_homepage_language));
        MainActivity main = follow(MainActivity.class);
        assertTrue(shows(main.findViewById(R.id.content_container), "登录"));
        click(main.findViewById(R.id.mine));
        click(main.findViewById(R.id.fragment_mine_language));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        main = follow(MainActivity.class);
        assertTrue(shows(main.findViewById(R.id.content_container), "Log in"));
        assertTrue(shows(main.findViewById(R.id.content_container), "中文"));
    }

    @Test
    public void H11_hskLevelPickedFromTheProfile() {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal.findViewById(R.id.personal_HSK));
        HSKActivity hsk = follow(HSKActivity.class);
        ListView list = hsk.findViewById(R.id.hsk_lsview);
        waitFor(() -> shows(list, "HSK Level 3"));
        // Picking row 2 chooses HSK Level 3 and closes the picker.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(hsk.isFinishing());
        // The profile shows the chosen level without being rebuilt.
        assertEquals("HSK Level 3", ((TextView) personal.findViewById(R.id.personal_HSK_text)).getText().toString());
    }

    @Test
    public void H12_friendlyLinksOpenTheBrowserOrShowTheQrImage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.setting_link));
        ListView list = follow(LinkActivity.class).findViewById(R.id.link_list);
        waitFor(() -> shows(list, "WeChat account"));
        // Idling lets the rows be laid out before they are tapped by position.
        shadowOf(getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Row 0 has a web link and opens it in the browser.
        assertEquals(server.url() + "/app/about", browser.getDataString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Row 2 shows a dialog holding the popup_image view instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.popup_image) != null);
    }
}
