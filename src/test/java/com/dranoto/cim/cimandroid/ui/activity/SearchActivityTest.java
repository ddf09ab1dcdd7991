/*
 * Types a keyword into SearchActivity in foreign mode, presses search and waits for a known
 * result. It then clicks that row and checks the URL that the opened ArticleActivity's WebView
 * last loaded.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The keyword search outside Chinese mode: the foreign endpoint, and its rows open the translation. */
public class SearchActivityTest extends JobTest {

    @Test
    public void foreignModeSearchesTranslations() {
        // The language preference has to be saved before setup so that the search runs against the
        // foreign endpoint.
        ShareUtil.setBooleanData("isChinese", false, "languageSelector");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_journal_et)).setText("e-commerce");
        click(search.findViewById(R.id.search_journal_search));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.search_journal_refreshListView)).getRefreshableView();
        waitFor(() -> shows(list, "Rural e-commerce raises incomes"));
        // The click passes the child view at index 1 together with position 1 and id 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        WebView web = follow(ArticleActivity.class).findViewById(R.id.article_webView);
        // The article link carries langCode=5, so the row opens the translated article rather than
        // the Chinese original.
        assertEquals(server.url() + "/app/artandroid?artId=1005&langCode=5", shadowOf(web).getLastLoadedUrl());
    }
}
