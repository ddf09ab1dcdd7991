/*
 * Shows the articles of one special topic as a pull-up paged list under a cover header, and opens
 * an article when a row is tapped. initView reads the topic id, cover url and title from the
 * intent. getDataFromNet then requests page pageNum, and its callback posts the list to mHandler.
 * handleMessage appends that list to the adapter and articleList, advances pageNum and saves each
 * article through DataBaseUtil. Thumb-up events from EventBus are only stored, and onResume
 * applies them to articleList.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.ArticleAdapter;
import com.dranoto.cim.cimandroid.events.EventThumbup;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.dranoto.cim.cimandroid.webref.SpecialWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专题推荐文章列表界面
 *
 */
public class SpecialActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private static final String TAG = SpecialActivity.class.getSimpleName();
    private ListView mListView;
    private ArticleAdapter adapter;
    private LayoutInflater inflater;
    private String specialId;
    private String articleId;
    private String url;//封面图片
    /**
     * Pending thumb-up change from the last event: 0 means none, 1 adds one and 2 removes one.
     * updateRes resets it to 0.
     */
    private int isThumbUp = 0;
    /**
     * Created with this activity as its callback, so messages sent from the network callback are
     * handled in handleMessage.
     */
    private Handler mHandler = new Handler(this);
    @BindView(R.id.activity_special_back)
    TextView mBack;
    @BindView(R.id.activity_special_refresh)
    PullToRefreshListView mRefresh;
    @BindView(R.id.activity_special_title)
    TextView mTitle;
    // 保存已加载的Article
    private List<Article> articleList = new ArrayList<>();
    /**
     * Zero-based index of the next page to request. handleMessage increments it only after a page
     * arrives, so a failed request asks for the same page again.
     */
    private int pageNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // Binding comes before initView, which uses mRefresh and mTitle.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        // initView sets specialId from the intent, so it must run before the first request.
        initView();
        getDataFromNet();
    }

    /**
     * Requests page pageNum of the topic. In a non-null response, any blank cover link (null, or
     * only spaces after trim) is replaced by the topic's cover url, so "  " becomes url. The list
     * then goes to mHandler as message 111.
     */
    private void getDataFromNet() {
        ArticleWSHelper.getBySpecialIdWithPage(specialId, pageNum, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                // Shows only a toast; the refresh state is ended by the 5-second message 121 sent
                // on pull-up.
                Toast.makeText(SpecialActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {
                if (response != null) {
                    List<Article> list = (List<Article>) response;
                    List<Article> lists = new ArrayList<Article>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCoverLink() == null || list.get(i).getCoverLink().trim().length() < 1) {
                            list.get(i).setCoverLink(url);
                        }
                        lists.add(list.get(i));
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = 111;
                    message.obj = lists;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void initView() {
        mRefresh.setOnRefreshListener(this);
        //设置底部上拉刷新
        mRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Only the end (pull-up) loading layout gets labels, which matches PULL_FROM_END.
        mRefresh.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_label_up));
        mRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.loading));
        mRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_label_up));
        mListView = mRefresh.getRefreshableView();

        // The intent must carry the "special", "url" and "title" extras, because title is
        // dereferenced directly.
        Bundle bundle = getIntent().getExtras();
        specialId = (String) bundle.get("special");
        url = (String) bundle.get("url");
        String title = (String) bundle.get("title");
        // A title over 10 characters, such as one of 11, gets text size 14; shorter titles keep
        // the layout's size.
        if (title.length() > 10) {
            mTitle.setTextSize(14);
            mTitle.setText(title);
        } else {
            mTitle.setText(title);
        }
        View view = inflater.inflate(R.layout.activity_special_headview, null);
        ImageView headImage = (ImageView) view.findViewById(R.id.activity_special_headImage);
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);//设置显示拉伸
        Glide.with(this).load(SpecialWSHelper.getCoverFullUrl(url)).placeholder(R.mipmap.article_default).into(headImage);
        // The cover header is added as a non-selectable row with no data object.
        mListView.addHeaderView(view, null, false);
        // 设置首页文章列表适配器
        adapter = new ArticleAdapter(this, null,
                R.layout.fragment_homepage_item);
        // The adapter starts with no data; pages are added in handleMessage.
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Each pull-up loads the next page.
        getDataFromNet();
        //5秒后强制结束刷新状态，避免请求失败时刷新一直不结束
        mHandler.sendEmptyMessageDelayed(121, 5000);
    }

    @OnClick(R.id.activity_special_back)
    public void onClick() {
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ArticleActivity.class);
        // position counts the header rows before the articles. Subtracting 2 maps the first
        // article row to index 0 of articleList, which holds the same rows as the adapter, in load
        // order.
        String link = ArticleWSHelper.getArticleLink(articleList.get(position - 2));
        // With the language flag false the id goes under "parentId", otherwise under "articleId".
        if (ShareUtil.getBooleanData("isChinese", "languageSelector") == false) {
            intent.putExtra("parentId", articleList.get(position - 2).getArticleId());
        } else {
            intent.putExtra("articleId", articleList.get(position - 2).getArticleId());
        }
        intent.putExtra("articleLink", link);
        intent.putExtra("journalTitle", articleList.get(position - 2).getTitle());
        intent.putExtra("coverLink", ArticleWSHelper.getCoverFullUrl(articleList.get(position - 2).getCoverLink()));
        intent.putExtra("isPush",false);
        startActivity(intent);
    }

    /**
     * 业务处理
     *
     * @param msg
     * @return false 如果我们的消息会继续向下分发，如果不在我们的消息不需要向下分发，传递true
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 111 delivers a loaded page, and 121 is the timeout sent by onPullUpToRefresh. Returning
        // false lets the Handler also run its own handleMessage.
        switch (msg.what) {
            case 111:
                List<Article> list = (List<Article>) msg.obj;
                adapter.addDataSource(list);
                mRefresh.onRefreshComplete();
                // pageNum advances only here, once for each page received.
                pageNum++;
                articleList.addAll(list);

                for (Article article : list) {
                    // The id is the current time in milliseconds plus the article's index, so the
                    // articles of one page keep a row each.
                    article.setId(new Date().getTime() + list.indexOf(article));
                    new DataBaseUtil().addArticleRes(article);
                }
                break;
            case 121:
                mRefresh.onRefreshComplete();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs from onResume and applies the stored event to articleList. With isThumbUp 1, a count of
     * 3 becomes 4 and a null count becomes 1; with 2, a count of 3 becomes 2. Only articles whose
     * id equals articleId change, and then the adapter gets the whole list.
     */
    protected void updateRes() {
        if (isThumbUp == 0) {//没有点赞，有点赞显示红心
            adapter.updateDataSouce(articleList);
        } else if (isThumbUp == 1) {
            for (Article article : articleList) {
                if (article.getArticleId().equals(articleId)) {
                    Integer temp = article.getThumbCount();
                    if (temp == null) {
                        temp = 0;
                        article.setThumbCount(temp);
                    }
                    article.setThumbCount(temp + 1);
                }
            }
            adapter.updateDataSouce(articleList);
        } else if (isThumbUp == 2) {//取消点赞，更新列表
            for (Article article : articleList) {
                if (article.getArticleId().equals(articleId)) {
                    Integer temp = article.getThumbCount();
                    // A missing count is left as is.
                    if (temp != null)
                        article.setThumbCount(temp - 1);
                }
            }
            adapter.updateDataSouce(articleList);
        }
        // The event is handled: the next onResume must not count it again.
        isThumbUp = 0;
    }

    @Subscribe
    public void onEventMainThread(EventThumbup event) {
        // Stored only; the list is updated when updateRes runs on the next onResume.
        this.articleId = event.getArticleId();
        this.isThumbUp = event.getIsThumbUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁时将EventBus解除注册关系
        EventBus.getDefault().unregister(this);
    }
}
