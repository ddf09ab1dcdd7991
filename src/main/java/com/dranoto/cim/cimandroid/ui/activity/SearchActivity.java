/*
 * Searches articles by keyword and opens a tapped result. The search button reads the saved
 * language flag and the typed text, then queries one of two ArticleWSHelper searches. Each result
 * has its digest rewritten to highlight the keyword and is put into the adapter, and the list is
 * posted through mHandler so handleMessage stores it in articles. onItemClick later indexes
 * articles to build the ArticleActivity intent, so a search must succeed before items can be
 * opened. Pull-to-refresh is switched off, and its two callbacks are empty.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.SearchAdapter;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.utils.RichTextUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class SearchActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private static final String TAG = "SearchActivity";
    @BindView(R.id.search_journal_et)
    EditText mEditText;
    @BindView(R.id.search_journal_refreshListView)
    PullToRefreshListView mRefreshListView;
    @BindView(R.id.search_journal_search)
    TextView mSearch;
    @BindView(R.id.search_journal_back)
    TextView mBack;
    /**
     * The Handler is created when the activity is constructed, so its messages are handled on that
     * thread by this class's handleMessage.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Set only by handleMessage and read by onItemClick; it stays null until the first successful
     * search.
     */
    private List<Article> articles;
    private boolean isChinese;
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_journal);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // With mode DISABLED no pull gesture starts a refresh, so the empty refresh callbacks are
        // never needed.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setOnRefreshListener(this);
        ListView refreshableView = mRefreshListView.getRefreshableView();
        // The adapter starts with no data and is filled only by updateDataSouce after a search.
        adapter = new SearchAdapter(SearchActivity.this,
                null, R.layout.fragment_homepage_item);
        refreshableView.setAdapter(adapter);
        refreshableView.setOnItemClickListener(this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SearchActivity.this,
                ArticleActivity.class);
        // List positions are one ahead of articles indexes: tapping position 1 reads articles
        // index 0.
        String articleLink = ArticleWSHelper.getArticleLink(articles.get(position - 1));
        // The flag is read again here rather than taken from isChinese, so the extra key follows
        // the current setting: "parentId" when false, "articleId" when true.
        boolean chinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        if (!chinese) {
            intent.putExtra("parentId", articles.get(position - 1).getArticleId());
        } else {
            // 文章id
            intent.putExtra("articleId",
                    articles.get(position - 1).getArticleId());
        }
        // 文章链接
        intent.putExtra("articleLink", articleLink);
        // Marks the launch as coming from a list tap, not a push.
        intent.putExtra("isPush", false);
        startActivity(intent);
    }

    @OnClick({R.id.search_journal_search, R.id.search_journal_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_journal_search:
                // Reading the flag on each tap makes a language change since the screen opened
                // take effect on the next search.
                isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
                // The text is passed as typed, so an empty box still sends a search with an empty
                // key.
                String key = mEditText.getText().toString();
                searchArticle(isChinese, key);
                break;
            case R.id.search_journal_back:
                SearchActivity.this.finish();
                break;
        }
    }

    /**
     * Both branches handle results in the same way; only the helper call differs.
     */
    public void searchArticle(boolean isChainese, final String key) {
        if (isChainese) {
            ArticleWSHelper.searchByKeyword(key, new Callback() {
                // A failed request leaves the list and articles as they were, and says so.
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(SearchActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {
                    // The response is cast unchecked, so anything other than a list of Article
                    // fails here.
                    List<Article> targetList = (List<Article>) response;
                    for (int i = 0; i < targetList.size(); i++) {
                        // Each digest is overwritten in place with RichTextUtil's version, given
                        // the colour "#c11c18" and the search key.
                        String digest = RichTextUtil.setTextColor("#c11c18", targetList.get(i).getDigest(), key);
                        targetList.get(i).setDigest(digest);
                    }
                    // The adapter shows the new list at once, but articles changes only when the
                    // queued message is handled.
                    adapter.updateDataSouce(targetList);
                    // obtainMessage takes a pooled Message already targeted at mHandler; what 1005
                    // is the code handleMessage matches.
                    Message message = mHandler.obtainMessage();
                    message.what = 1005;
                    message.obj = targetList;
                    mHandler.sendMessage(message);
                }

                // This callback's parse step returns null; onResponse relies on the list it is
                // given.
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }
            });
        } else {
            // Used when the language flag is false; the result handling below is the same as the
            // branch above.
            ArticleWSHelper.searchForeignByKeyword(key, new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    // On failure the adapter and articles keep the previous search's results, and
                    // only a toast is shown.
                    Toast.makeText(SearchActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {
                    List<Article> targetList = (List<Article>) response;
                    for (int i = 0; i < targetList.size(); i++) {
                        String digest = RichTextUtil.setTextColor("#c11c18", targetList.get(i).getDigest(), key);
                        targetList.get(i).setDigest(digest);
                    }
                    adapter.updateDataSouce(targetList);
                    Message message = mHandler.obtainMessage();
                    message.what = 1005;
                    message.obj = targetList;
                    mHandler.sendMessage(message);
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 1005 is acted on: its list replaces articles, which then matches what the
            // adapter shows.
            case 1005:
                articles = (List<Article>) msg.obj;
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
