/*
 * Shows a pull-up-to-load list of articles for the topic passed to newInstance. Each page is
 * fetched from the Chinese or the foreign search, depending on the stored language flag. The
 * response is posted as message 1020 to the handler, which appends it to the adapter and to
 * articles, closes the loading dialog, ends the refresh and advances pageNum; the articles are
 * also given ids and stored in the database. Thumb-up events received over EventBus while the page
 * is visible are kept in articleId and isThumbUp, and applied to articles on the next onResume.
 * Tapping a row opens ArticleActivity for that article.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.SectionFragmentAdapter;
import com.dranoto.cim.cimandroid.custom.CustomDialog;
import com.dranoto.cim.cimandroid.events.EventThumbup;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.ui.activity.ArticleActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.NetStateUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SectionFragment extends BaseFragment implements Handler.Callback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener{

    private static final String TAG = SectionFragment.class.getSimpleName();
    /**
     * Built with this fragment as its callback, so every message sent to it is handled by
     * handleMessage below.
     */
    private Handler mHandler = new Handler(this);
    @BindView(R.id.fragment_section_listView)
    PullToRefreshListView mRefresh;
    private View layout;
    private SectionFragmentAdapter adapter;
    private String topic;
    /**
     * Page sent with each request. It starts at 0 and advances by one only when a page arrives, so
     * after a failed request the next pull asks for the same page again.
     */
    private int pageNum;
    private boolean isNet = NetStateUtil.isNetConnected(getActivity());//是否连网
    private int isThumbUp = 0;//0 未点赞，1点赞，2取消点赞
    private String articleId;
    private LayoutInflater inflater;
    /**
     * Mirrors the rows appended to the adapter, in the same order; onItemClick and updateRes both
     * read it.
     */
    private List<Article> articles = new ArrayList<>();
    public CustomDialog customDialog;
    /**
     * @param topic
     *            实例化 fragment
     */
    public static SectionFragment newInstance(String topic) {
        // The topic travels in the arguments, which onCreate reads back, so the fragment must be
        // created through this method.
        Bundle bundle = new Bundle();
        bundle.putString("topic", topic);
        SectionFragment f = new SectionFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = getArguments().getString("topic");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_section, container, false);
        // The loading dialog stays up until the first page arrives as message 1020, the request
        // fails, or there is no network.
        customDialog = new CustomDialog(getActivity(), getResources().getString(R.string.loading));
        customDialog.show();
        // Binds mRefresh from the inflated layout; initView uses it and runs later, from
        // onActivityCreated.
        ButterKnife.bind(this,layout);

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Made offline too, because onResume redraws it.
        adapter = new SectionFragmentAdapter(getActivity(),null,R.layout.fragment_homepage_item);
        // Without a network, only the dialog is closed and a toast is shown; the list gets no
        // listeners and no request is made.
        if(isNet){
            initView();
        }else{
            customDialog.dismiss();
            Toast.makeText(getActivity(),getResources().getString(R.string.hint_requset_err),Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * @param isVisibleToUser
     * 当前fragment对用户可见时register到eventBus，不可见时unregister
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers while shown and unregisters when hidden, so thumb-up events reach this
        // fragment only while the user is on its page.
        if(getUserVisibleHint()){
            EventBus.getDefault().register(this);
        }else{
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView(){
        // Only pull-up is enabled, and the (false, true) proxy sets the labels of the end layout,
        // which is the one that mode uses.
        mRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRefresh.getLoadingLayoutProxy(false,true).setPullLabel(getActivity().getResources().getString(R.string.pull_label_up));
        mRefresh.getLoadingLayoutProxy(false,true).setRefreshingLabel(getActivity().getResources().getString(R.string.loading));
        mRefresh.getLoadingLayoutProxy(false,true).setReleaseLabel(getActivity().getResources().getString(R.string.release_label_up));

        mRefresh.setOnRefreshListener(this);
        ListView mList = mRefresh.getRefreshableView();
        mList.setOnItemClickListener(this);


        getDataFromNet();
        mList.setAdapter(adapter);

    }

    protected void getDataFromNet() {
        // The flag picks the search used for every page; onItemClick reads the same flag to choose
        // which id to pass on.
        if(ShareUtil.getBooleanData("isChinese","languageSelector") == true){
            ArticleWSHelper.searchByTopicWithPage(topic,pageNum,new Callback<List<Article>>() {
                @Override
                public List<Article> parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {
                    customDialog.dismiss();
                    Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(List<Article> articles) {


                    // message.obj refers to this same list, so the ids set in the loop below land
                    // on the Article objects the handler uses.
                    Message message = mHandler.obtainMessage();
                    message.what = 1020;
                    message.obj = articles;
                    mHandler.sendMessage(message);
                    for (int i = 0; i < articles.size(); i++) {
                        // Each article is stamped with the current time in milliseconds plus its index as its id
                        // before it is stored.
                        articles.get(i).setId(new Date().getTime() + i);
                        new DataBaseUtil().addArticleRes(articles.get(i));
                    }
                }
            });
        }else{
            ArticleWSHelper.searchForeignByTopicWithPage(topic,pageNum,new Callback<List<Article>>() {
                @Override
                public List<Article> parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {
                    customDialog.dismiss();
                    Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(List<Article> articles) {


                    Message message = mHandler.obtainMessage();
                    message.what = 1020;
                    message.obj = articles;
                    mHandler.sendMessage(message);
                    for (int i = 0; i < articles.size(); i++) {
                        articles.get(i).setId(new Date().getTime() + i);
                        new DataBaseUtil().addArticleRes(articles.get(i));
                    }
                }
            });
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * @param refreshView
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getDataFromNet();
        // Also ends the refresh after 5 seconds as message 1021, so the footer stops spinning if
        // no page arrives, for example after a failed request.
        mHandler.sendEmptyMessageDelayed(1021, 5000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ArticleActivity.class);
        // position is shifted down by one before indexing articles, so position 1 opens
        // articles.get(0).
        String articleLink = ArticleWSHelper.getArticleLink(articles.get(position-1));
        // Foreign articles are opened by parentId, Chinese ones by articleId.
        if(ShareUtil.getBooleanData("isChinese","languageSelector") == false){
            intent.putExtra("parentId",articles.get(position-1).getParentId());
        }else{
            intent.putExtra("articleId",articles.get(position-1).getArticleId());
        }
        intent.putExtra("coverLink", ArticleWSHelper.getCoverFullUrl(articles.get(position-1).getCoverLink()));
        intent.putExtra("journalTitle", articles.get(position-1).getTitle());
        intent.putExtra("articleLink",articleLink);
        intent.putExtra("isPush",false);
        startActivity(intent);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1020:
                List<Article> datas = (List<Article>) msg.obj;
                adapter.addDataSource(datas);
                // Example: with 10 rows already loaded, a second page of 10 leaves articles
                // holding 20 in the adapter's order, and pageNum goes from 1 to 2.
                for (int i = 0; i < datas.size(); i++) {
                    articles.add(datas.get(i));
                }
                customDialog.dismiss();
                mRefresh.onRefreshComplete();
                pageNum ++;
                break;
            case 1021:
                mRefresh.onRefreshComplete();
                break;
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    protected  void  updateRes(){

        // 0 only redraws. 1 adds one to the thumb count of every article whose articleId matches,
        // treating null as 0, so null becomes 1. 2 subtracts one and leaves null as null, so 5
        // becomes 4.
        if(isThumbUp == 0){
            adapter.updateDataSouce(articles);
        }else if(isThumbUp == 1){
            for (Article a:articles){
                if(a.getArticleId().equals(articleId)){
                    if(a.getThumbCount() == null){
                        a.setThumbCount(0);
                    }
                    a.setThumbCount(a.getThumbCount()+1);
                }
            }
            adapter.updateDataSouce(articles);
        }else if(isThumbUp == 2){
            for (Article a:articles){
                if(a.getArticleId().equals(articleId)){
                    if(a.getThumbCount() != null)
                        a.setThumbCount(a.getThumbCount()-1);
                }
            }
            adapter.updateDataSouce(articles);
        }
        //点赞状态已处理，避免下次 onResume 重复计数
        isThumbUp = 0;
    }
    /**
     * @param thumbup
     * 点赞/取消点赞的响应
     */
    @Subscribe
    public void onEventMainThread(EventThumbup thumbup){
        // Only records the change; the counts themselves change in updateRes when this fragment
        // resumes after the article page.
        articleId = thumbup.getArticleId();
        isThumbUp = thumbup.getIsThumbUp();
    }

    /**
     * 进入文章页观察点赞或者取消点赞的动作，在返回后做处理
     */
    @Override
    public void onResume() {
        super.onResume();
        // Applies any thumb change recorded while the article page was open, then redraws the
        // list.
        updateRes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page destroyed while shown never gets the unregister of setUserVisibleHint(false).
        EventBus.getDefault().unregister(this);
    }

}
