/*
 * Robolectric tests that build the app's screens against a test server and check what the user
 * sees and what is stored. Most tests open an ArticleActivity through openArticle, which fills the
 * intent with the id, the title and a link built from server.url(). Favourites and thumb-ups are
 * checked in two places: in the local database through DataBaseUtil, and on the server through
 * thumbCount. signIn and favourite make the later waits depend on a stored session or record.
 * Shared helpers such as mineTab, post and text come from UserJobsTest.
 */
package com.dranoto.cim.cimandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.ui.activity.AllSectionActivity;
import com.dranoto.cim.cimandroid.ui.activity.ArticleActivity;
import com.dranoto.cim.cimandroid.ui.activity.CollectionActivity;
import com.dranoto.cim.cimandroid.ui.activity.LoginActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.ui.activity.MessageActivity;
import com.dranoto.cim.cimandroid.ui.activity.MessageDetailActivity;
import com.dranoto.cim.cimandroid.ui.activity.SearchActivity;
import com.dranoto.cim.cimandroid.ui.activity.SettingActivity;
import com.dranoto.cim.cimandroid.ui.activity.ShowWebImageActivity;
import com.dranoto.cim.cimandroid.ui.activity.WebActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dranoto.cim.cimandroid.UserJobsTest.mineTab;
import static com.dranoto.cim.cimandroid.UserJobsTest.post;
import static com.dranoto.cim.cimandroid.UserJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1-A11: reading articles and pushes, favourites, search, messages and the app's web pages. */
public class ArticleJobsTest extends JobTest {

    @Test
    public void A1_articleOpensWithLanguageTabs() {
        ArticleActivity activity = openArticle("1028", "t");
        TabLayout tabs = activity.findViewById(R.id.article_language_container);
        // The tabs fill in after the activity is set up, so the count is waited for rather than
        // read at once.
        waitFor(() -> tabs.getTabCount() == 3);
        assertTrue(shows(tabs, "中文") && shows(tabs, "English") && shows(tabs, "Français"));
        assertEquals(server.url() + "/app/artandroid?artId=1028", loaded(activity));
        // The WebView's default text encoding must name a charset the JVM knows.
        assertTrue(Charset.isSupported(((WebView) activity.findViewById(R.id.article_webView)).getSettings().getDefaultTextEncodingName()));
        // The langCode sent is not the tab index: selecting tab 2 reloads the page with
        // langCode=1.
        tabs.getTabAt(2).select();
        assertEquals(server.url() + "/app/artandroid?artId=1028&langCode=1", loaded(activity));
    }

    @Test
    public void A2_readAloudIsRefusedByTheLicenceCheck() {
        ArticleActivity activity = openArticle("1001", "t");
        // The refused licence check shows its toast on its own, before any tap.
        waitFor(() -> text(R.string.offline_tts_init_failed).equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.article_play));
        // The count stays at 1 after the tap, so tapping play adds no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void A3_textSizeStepsWithinLimitsAndMineSettingApplies() {
        Activity main = mineTab();
        click(main.findViewById(R.id.fragment_mine_font));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ArticleActivity activity = openArticle("1001", "t");
        WebSettings settings = ((WebView) activity.findViewById(R.id.article_webView)).getSettings();
        assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
        // From LARGER the first tap reaches LARGEST; the second cannot go higher and only shows
        // the zoom_to_max toast.
        click(activity.findViewById(R.id.article_font_up));
        click(activity.findViewById(R.id.article_font_up));
        assertEquals(WebSettings.TextSize.LARGEST, settings.getTextSize());
        assertEquals(text(R.string.zoom_to_max), ShadowToast.getTextOfLatestToast());
        // From LARGEST, four taps pass LARGER, NORMAL and SMALLER to reach SMALLEST; the fifth
        // only shows the zoom_to_min toast.
        for (int i = 0; i < 5; i++) {
            click(activity.findViewById(R.id.article_font_down));
        }
        assertEquals(WebSettings.TextSize.SMALLEST, settings.getTextSize());
        assertEquals(text(R.string.zoom_to_min), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void A4_thumbUpNeedsLoginThenCountsOnServerAndCancels() {
        // The server's count is read before any tap, so the +1 and the return to the same value
        // can be checked exactly.
        int before = thumbCount("1002");
        ArticleActivity activity = openArticle("1002", "t");
        View thumb = activity.findViewById(R.id.article_zan);
        click(thumb);
        // Before signIn the tap only asks the user to log in, and nothing is stored.
        assertEquals(text(R.string.login_to_thumbup), ShadowToast.getTextOfLatestToast());
        signIn();
        click(thumb);
        assertEquals(text(R.string.thumbup_success), ShadowToast.getTextOfLatestToast());
        // The toast comes first; the local record shows up later, so it is waited for before the
        // server count is read.
        waitFor(() -> new DataBaseUtil().getThumbUpState("1002", "thumbup"));
        assertEquals(before + 1, thumbCount("1002"));
        click(thumb);
        assertEquals(text(R.string.thumbup_cancelled), ShadowToast.getTextOfLatestToast());
        // After cancelling, the local state is already false without waiting, while the server's
        // count is polled until it drops back.
        assertFalse(new DataBaseUtil().getThumbUpState("1002", "thumbup"));
        waitFor(() -> thumbCount("1002") == before);
    }

    @Test
    public void A5_favouriteAppearsInFavouritesListUntilRemoved() {
        signIn();
        // The list, empty when first opened, shows on each return what is stored then.
        ActivityController<CollectionActivity> list = Robolectric.buildActivity(CollectionActivity.class).setup();
        View none = list.get().findViewById(R.id.activity_collection_no);
        assertEquals(View.VISIBLE, none.getVisibility());
        ArticleActivity activity = openArticle("1003", "t");
        View save = activity.findViewById(R.id.article_save);
        click(save);
        assertEquals(text(R.string.favorite_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> new DataBaseUtil().getThumbUpState("1003", "favourite"));
        // Pausing and resuming the list is what makes it read the database again; without this the
        // list would keep showing the state from when it was built.
        list.pause().resume();
        View row = list.get().findViewById(R.id.activity_collection_list);
        waitFor(() -> shows(row, "人民币国际化"));
        assertEquals(View.GONE, none.getVisibility());
        click(save);
        assertEquals(text(R.string.favorite_cancelled), ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        // The empty view is back without waiting, so the removal has reached the database by the
        // time the cancel toast shows.
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void A6_shareSheetCarriesTitleAndLink() {
        ArticleActivity activity = openArticle("1001", "一带一路沿线贸易持续增长");
        click(activity.findViewById(R.id.article_share));
        // Sharing starts a chooser that wraps the real send intent, which is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the journalTitle extra, a space, then the article link; for id 1001 that is
        // the title followed by server.url() + "/app/artandroid?artId=1001".
        assertEquals("一带一路沿线贸易持续增长 " + server.url() + "/app/artandroid?artId=1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void A7_searchHighlightsKeywordAndOpensResult() {
        click(Robolectric.buildActivity(AllSectionActivity.class).setup().get().findViewById(R.id.fragment_homepage_search));
        SearchActivity search = follow(SearchActivity.class);
        ((TextView) search.findViewById(R.id.search_journal_et)).setText("电商");
        click(search.findViewById(R.id.search_journal_search));
        // The pull-to-refresh wrapper holds the real ListView, which is where the adapter and the
        // clicks go.
        ListView list = search.<PullToRefreshListView>findViewById(R.id.search_journal_refreshListView).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(1, null, list);
        Spanned digest = (Spanned) ((TextView) row.findViewById(R.id.home_page_item_content)).getText();
        // The keyword is marked with a ForegroundColorSpan; the text under the first span must be
        // exactly the search word.
        ForegroundColorSpan[] spans = digest.getSpans(0, digest.length(), ForegroundColorSpan.class);
        assertEquals("电商", digest.subSequence(digest.getSpanStart(spans[0]), digest.getSpanEnd(spans[0])).toString());
        // Row 1 of the results opens article 1005.
        list.performItemClick(row, 1, 1);
        assertEquals(server.url() + "/app/artandroid?artId=1005", loaded(follow(ArticleActivity.class)));
        // With the server down, running the same search again must end in the request-error toast.
        serverDown();
        click(search.findViewById(R.id.search_journal_search));
        waitFor(() -> text(R.string.hint_requset_err).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void A8_favouritesListShowsEachRowAndOpensArticleOrPush() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building the main screen is what stores push 1; the push is favourited only once that
        // row exists.
        waitFor(() -> new DataBaseUtil().QueryPushById(1) != null);
        signIn();
        // A push opens with isPush true, and its articleId extra is the push id "1". The favourite
        // helper waits on that id.
        favourite(open(new Intent().putExtra("isPush", true).putExtra("articleId", "1")
                .putExtra("articleLink", server.url() + "/app/pushandroid?pushId=1")));
        favourite(openArticle("1003", "t"));
        favourite(openArticle("1004", "t"));
        ListView rows = Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.activity_collection_list);
        // Rows are waited for by position: the push, then article 1003, then 1004, in the order
        // they were favourited.
        waitFor(() -> shows(rows.getChildAt(1), "人民币国际化") && shows(rows.getChildAt(2), "数字经济"));
        // Row 2 also shows the author line, built from the author string, a colon and the name.
        assertTrue(shows(rows.getChildAt(0), "一带一路") && shows(rows.getChildAt(2), text(R.string.author) + ": 本刊记者"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ArticleActivity push = follow(ArticleActivity.class);
        assertEquals(server.url() + "/app/pushandroid?pushId=1", loaded(push));
        TabLayout tabs = push.findViewById(R.id.article_language_container);
        // Tabs for a push come from the push's own languages, here two.
        waitFor(() -> tabs.getTabCount() == 2);
        assertTrue(shows(tabs.getTabAt(1).getCustomView(), "English"));
        // A row for an article opens the article link rather than the push link.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertEquals(server.url() + "/app/artandroid?artId=1004", loaded(follow(ArticleActivity.class)));
    }

    @Test
    public void favouriteNotStoredYetOpensNothing() {
        // The record carries only the id, ref type, ref id and record type; no article is stored
        // for it, and the server is down.
        Record record = new Record();
        record.setId(1);
        record.setRefType("article");
        record.setRefId("1003");
        record.setRecordType("favourite");
        new DataBaseUtil().addRecordRes(record);
        serverDown();
        ListView rows = Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.activity_collection_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // getNextStartedActivity gives null when nothing was started, so tapping the row must
        // start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void A9_messagesListOpensDetail() {
        click(mineTab().findViewById(R.id.fragment_mine_message));
        ListView rows = follow(MessageActivity.class).findViewById(R.id.activity_message_list);
        // The three messages are waited for as child views, since the list fills in after the
        // request returns.
        waitFor(() -> rows.getChildCount() == 3);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        View detail = follow(MessageDetailActivity.class).getWindow().getDecorView();
        // The detail screen shows the title, the sender after "From : ", and the body.
        assertTrue(shows(detail, "新刊上线") && shows(detail, "From : 本刊编辑部") && shows(detail, "2017年第2期已上线"));
    }

    @Test
    public void A10_contributeAndAboutPages() {
        click(mineTab().findViewById(R.id.fragment_mine_contribute));
        WebActivity contribute = follow(WebActivity.class);
        assertTrue(shows(contribute.findViewById(R.id.web_title), text(R.string.contribute)));
        WebView page = contribute.findViewById(R.id.cim_webView);
        // The contribute page loads the server's /app/contribute path.
        assertEquals(server.url() + "/app/contribute", shadowOf(page).getLastLoadedUrl());
        // A mail link on a device with no mail app stays on the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true result means the WebView does not load the mail link itself, and the test reaches
        // this line only if no exception escaped.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:editor@journal.example"));
        // Setting isChinese to false in the languageSelector store makes the About page ask for
        // the English version.
        ShareUtil.setBooleanData("isChinese", false, "languageSelector");
        click(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.seeting_about));
        WebActivity about = follow(WebActivity.class);
        assertTrue(shows(about.findViewById(R.id.web_title), text(R.string.aboutUs)));
        // The English choice shows up as langType=en on the about URL.
        assertEquals(server.url() + "/app/about?langType=en", shadowOf((WebView) about.findViewById(R.id.cim_webView)).getLastLoadedUrl());
    }

    @Test
    public void A11_imageLinkInArticleOpensFullScreen() throws Exception {
        WebView web = openArticle("1001", "t").findViewById(R.id.article_webView);
        // The image link of the page the WebView loaded, tapped.
        Matcher link;
        // The page is fetched again over plain HTTP from the URL the WebView loaded, and read
        // whole as UTF-8.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            link = Pattern.compile("<a href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(link.find());
        // The href is handed to the WebView client as a tap would, and it must take the link over
        // rather than let the page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        ShowWebImageActivity full = follow(ShowWebImageActivity.class);
        // The full-screen activity gets the image URL in its "image" extra.
        assertEquals(server.url() + "/upload/cover/topic2.png", full.getIntent().getStringExtra("image"));
        ImageView view = full.findViewById(R.id.show_webimage_imageview);
        // The picture loads after the activity starts, so the drawable is waited for.
        waitFor(() -> view.getDrawable() != null);
        click(full.findViewById(R.id.back_webimage_imageview));
        // The back button finishes the activity.
        assertTrue(full.isFinishing());
    }

    private ArticleActivity openArticle(String id, String title) {
        // For id 1028 the link is server.url() + "/app/artandroid?artId=1028". The loaded() checks
        // compare against this form.
        return open(new Intent().putExtra("articleId", id).putExtra("isPush", false).putExtra("journalTitle", title)
                .putExtra("articleLink", server.url() + "/app/artandroid?artId=" + id));
    }

    private static ArticleActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    private static String loaded(ArticleActivity activity) {
        // Reads the last URL that Robolectric's shadow of the article WebView recorded as loaded.
        return shadowOf((WebView) activity.findViewById(R.id.article_webView)).getLastLoadedUrl();
    }

    /** Checks the favourite box and waits for the server's record to be stored. */
    private static void favourite(ArticleActivity activity) {
        click(activity.findViewById(R.id.article_save));
        // The record is looked up by the intent's articleId, so for a push it is the push id that
        // is waited on.
        waitFor(() -> new DataBaseUtil().getThumbUpState(activity.getIntent().getStringExtra("articleId"), "favourite"));
    }

    /** Signs in as a new QQ user through the login screen, as the app does. */
    private static void signIn() {
        click(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_qq));
        // The session id in the user store stays empty until login completes.
        waitFor(() -> !ShareUtil.getStringData("SESSIONID", "user").isEmpty());
        // Clears the activity that the login started, so that later checks of the next started
        // activity see only what the test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The article's thumb count as the server's lists give it. */
    private static int thumbCount(String articleId) {
        // The request body is {"articleId":"<id>"}, and the count is read from data.thumbCount of
        // the reply.
        return post("/article/getSimpleById", "{\"articleId\":\"" + articleId + "\"}").getAsJsonObject("data").get("thumbCount").getAsInt();
    }
}
