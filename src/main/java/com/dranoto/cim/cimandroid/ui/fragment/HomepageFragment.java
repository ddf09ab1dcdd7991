/*
 * Builds the home screen: a pull-to-refresh list of push rows under three headers for the newest
 * journal issue, hot sections with an ad image, and a slider of up to six specials, plus a login
 * label or avatar and a language switch. Each section first fills from the local database, while
 * network callbacks post Messages coded 1002, 1003, 1012, 1013 and 1014 to mHandler, whose
 * handleMessage updates the adapters and then stores the fresh data on new threads. The fields
 * journals, pushs, pushEn and specials are shared by the initial load, those handlers and the
 * click listeners, so taps read whatever the last load left there. initView needs the views bound
 * by ButterKnife in onCreateView first, and the EventBus registration made there is undone in
 * onDestroy.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import baochen.greendao.dao.gen.UserDao;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.tts.loopj.AsyncHttpClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.HomePageAdapter;
import com.dranoto.cim.cimandroid.adapters.HomePageClassAdapter;
import com.dranoto.cim.cimandroid.adapters.JournalLaguageAdapter;
import com.dranoto.cim.cimandroid.adapters.MoreJAdapter;
import com.dranoto.cim.cimandroid.adapters.PdfDigestAdapter;
import com.dranoto.cim.cimandroid.adapters.SliderAdapter;
import com.dranoto.cim.cimandroid.constants.CircleTransform;
import com.dranoto.cim.cimandroid.custom.ArticleListView;
import com.dranoto.cim.cimandroid.custom.MyTransformation;
import com.dranoto.cim.cimandroid.events.EventChangeMainFr;
import com.dranoto.cim.cimandroid.events.EventLogin;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Advertisement;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.JournalLanguage;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.ui.activity.AllSectionActivity;
import com.dranoto.cim.cimandroid.ui.activity.ArticleActivity;
import com.dranoto.cim.cimandroid.ui.activity.LoginActivity;
import com.dranoto.cim.cimandroid.ui.activity.PdfDetailActivity;
import com.dranoto.cim.cimandroid.ui.activity.SpecialActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.LanguageUtil;
import com.dranoto.cim.cimandroid.utils.ListUtil;
import com.dranoto.cim.cimandroid.utils.NetStateUtil;
import com.dranoto.cim.cimandroid.utils.RecyclerSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.utils.UrlUtil;
import com.dranoto.cim.cimandroid.webref.AdvertisementWSHelper;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.PushWSHelper;
import com.dranoto.cim.cimandroid.webref.SpecialWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class HomepageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, HomePageClassAdapter.OnItemClickListener, ViewPager.OnPageChangeListener, JournalLaguageAdapter.OnItemLanguageClickListener, Handler.Callback, RecyclerSingleViewGeneralAdapter.OnItemViewClickedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, SliderAdapter.OnSlide2ClickListener, AdapterView.OnItemClickListener {
    /**
     * These four fields are set by ButterKnife.bind in onCreateView and nulled again by the
     * generated unbinder; before binding they are null.
     */
    @BindView(R.id.fragment_homepage_refreshListView)
    PullToRefreshListView mRefreshListView;
    @BindView(R.id.fragment_homepage_icon)
    ImageView                 mIcon;
    @BindView(R.id.fragment_homepage_language)
    TextView                  mLanguage;
    @BindView(R.id.fragment_homepage_login)
    TextView                  fragmentHomepageLogin;
    /**
     * Intent action broadcast after a language switch, by both onClick and onCheckedChanged.
     */
    private final   String action     = "cim.language";
    public static final String TAG = "HomepageFragment";
    private View               layout;
    /**
     * Read from the languageSelector preferences in onActivityCreated and again in getPushFromNet;
     * it picks between pushs and pushEn and decides how journal titles and push links are built.
     */
    private boolean            isChinese;
    private ListView           mListView;
    /**
     * The three list headers, added to the list in the order 1, 2, 3 by initView.
     */
    private View headView1, headView2, headView3;
    private TextView title;
    private ImageView image, adImage;
    /**
     * Holds one ImageView per entry of specials; each initSlider2 call builds a new list.
     */
    private ArrayList<View> imageViewList;
    /**
     * Handler(this) delivers Messages to handleMessage on the looper of the thread that constructs
     * the fragment, which is how network replies reach the views.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Computed once, when the fragment instance is created, with the activity available at that
     * moment; it gates refresh, language chip taps, the journal header tap and push row taps.
     */
    private boolean isNet    = NetStateUtil.isNetConnected(getActivity());
    /**
     * Journals of the language being shown; the last element is treated as the issue on display,
     * and the elements from index size-2 down to 1 fill the older-issue strip.
     */
    private List<Journal> journals;
    private List<Special> specials = new ArrayList<>();
    /**
     * pushs is the list the rows show in Chinese mode; pushEn is the list they show in English
     * mode, holding only pushes that have an article id.
     */
    private List<Push>    pushs;
    private List<Push>    pushEn;
    private HomePageAdapter     adapter;
    private PdfDigestAdapter    digestAdapter;
    private MoreJAdapter        mJAdapter;
    private JournalLaguageAdapter jLAdapter;
    private HomePageClassAdapter classAdapter;
    /**
     * The last article list delivered by a 1002 or 1003 message.
     */
    private List<Article>       articles;
    /**
     * Three fifths of the screen width in pixels, set by initSlider2.
     */
    private int pagerWidth;
    private LayoutInflater inflater;
    private ViewPager mSlider2;
    private RecyclerView mClassRecycler;
    private TextView specialTitle;
    private User     user;
    /**
     * Index of the last tapped language chip, used by the 1013 handler to pick a stored Language;
     * it starts at 0.
     */
    private int position = 0;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Registration here is matched by the unregister in onDestroy, so EventLogin events reach
        // onEventMainThread while the fragment is alive.
        EventBus.getDefault().register(this);
        // Binding has to come before onActivityCreated, whose initView uses every bound view.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initHead1, initHead2 and initHead3 inflate their headers with this inflater, so it must
        // be set before initView.
        inflater = LayoutInflater.from(getContext());
        //初始化控件
        initView();
        // The label names the language a tap switches to: it reads English while Chinese is on,
        // and Chinese otherwise.
        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        if (isChinese) {
            mLanguage.setText("English");
        } else {
            mLanguage.setText("中文");
        }
    }

    private void initView() {
        mIcon.setOnClickListener(this);
        mLanguage.setOnClickListener(this);
        // A stored, non-empty USERID marks a logged-in user, whose row is then loaded from the
        // database by that id.
        String userId = ShareUtil.getStringData("USERID", "user");
        if (userId != null && !userId.equals("")){
            user = DataBaseManager.getInstance().getSession().getUserDao().queryBuilder()
                    .where(UserDao.Properties.UserId.eq(userId)).build().unique();
            // With no avatar the nickname takes the login label's place; with one, the round
            // avatar image is shown instead and the label is hidden.
            if (user.getAvatar() == null) {
                fragmentHomepageLogin.setText(user.getNickname());
                fragmentHomepageLogin.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
            }else {
                fragmentHomepageLogin.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                String url = "";
                // An avatar containing "http" is loaded as it is; any other value is treated as a
                // path and turned into a full URL by JournalWSHelper.
                if (user.getAvatar().contains("http")){
                    url = user.getAvatar();
                }else {
                    url = JournalWSHelper.getCoverFullUrl(user.getAvatar());
                }
                Glide.with(this).load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(getActivity()))
                        .placeholder(R.mipmap.article_default) //预览图
                        .into(mIcon);
            }
        }else {
            mIcon.setVisibility(View.GONE);
            fragmentHomepageLogin.setText(getResources().getString(R.string.login));
            fragmentHomepageLogin.setVisibility(View.VISIBLE);
        }
        fragmentHomepageLogin.setOnClickListener(this);
        // Only pulling from the top is enabled, and a pull calls onPullDownToRefresh.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getResources().getString(R.string.pull_label));
        //刷新时
        mRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getResources().getString(R.string.loading));
        mRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getResources().getString(R.string.release_label));
        mRefreshListView.setOnRefreshListener(this);
        // The inner ListView holds the headers and the push rows; its item taps go to
        // onItemClick(AdapterView, View, int, long).
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        //分区
        initHead2();
        //主题
        initHead3();
        //期刊
        initHead1();
        // The push adapter starts with no data; getPushFromNet fills it once the headers are
        // attached.
        adapter = new HomePageAdapter(getActivity(), null, R.layout.fragment_push_item);
        // Headers are added before setAdapter and passed false so they are not selectable; their
        // number shifts push row positions, which onItemClick accounts for.
        mListView.addHeaderView(headView1, null, false);
        mListView.addHeaderView(headView2, null, false);
        mListView.addHeaderView(headView3, null, false);
        mListView.setAdapter(adapter);
        // Push rows come from the database when any are stored, otherwise from the network.
        getPushFromNet();
    }

    private void initHead2() {
        // Section header: a title line, a two-row horizontal grid of article menus and an ad
        // image.
        headView2 = inflater.inflate(R.layout.homepage_class_recyclerview, null);
        mClassRecycler = (RecyclerView) headView2.findViewById(R.id.fragment_homepage_class_recycler);
        TextView column = (TextView) headView2.findViewById(R.id.fragment_homepage_column);
        column.setText(getResources().getString(R.string.column_line) + " "
                + getResources().getString(R.string.hot_section) + " " +
                getResources().getString(R.string.column_line));
        adImage = (ImageView) headView2.findViewById(R.id.fragment_homepage_class_advertisement);
        // Any stored ad cover is shown at once, and fresh ads are requested in every case.
        getAdvertisement(adImage);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is read from the database at tap time rather than captured when the
                // header is built, so an ad saved later by saveAdUrl is used.
                Advertisement ad = new DataBaseUtil().QueryAdRes();
                if (ad != null){
                    // Only a non-empty web link is opened, handed as an ACTION_VIEW intent to
                    // whichever app handles that URI.
                    if (ad.getWebLink() != null && ad.getWebLink().length() > 0){
                        Intent intent = new Intent ();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(ad.getWebLink());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            }
        });
        // On a horizontal GridLayoutManager the span count of 2 means two rows, with items filling
        // column by column.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mClassRecycler.setLayoutManager(manager);
        // Menus come only from the database; a pull does not refresh this header.
        List<ArticleMenu> menus = new DataBaseUtil().QueryArticleMenuRes();
        classAdapter = new HomePageClassAdapter(getActivity(), menus);
        classAdapter.setListener2(this);
        mClassRecycler.setAdapter(classAdapter);
    }

    private void getPushFromNet() {
        // In Chinese mode the stored pushes are shown as they are; in English mode only those with
        // an article id are copied into pushEn and shown.
        pushs = new DataBaseUtil().QueryPushRes();
        pushEn = new ArrayList<>();
        // An empty store falls back to getPushs, whose 1012 reply fills the list.
        if (pushs.size() != 0) {
            isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
            if (isChinese) {
                adapter.updateDataSouce(pushs);
            } else {
                for (int i = 0; i<pushs.size(); i++){
                    if (pushs.get(i).getArticleId() != null){
                        pushEn.add(pushs.get(i));
                    }
                }
                adapter.updateDataSouce(pushEn);
            }
        }else {
            getPushs();
        }
    }

    public void getPushs() {
        // The reply is filtered by the same article-id rule as getPushFromNet, using isChinese as
        // it stands when the reply arrives, and handed to mHandler as a 1012 message, which fills
        // the list and ends the refresh.
        PushWSHelper.getLatest(new Callback <List<Push>>() {
            @Override
            public void onResponse(List<Push> pushs) {
                List<Push> pushsWithArticle = new ArrayList<Push>();
                if (isChinese) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1012;
                    message.obj = pushs;
                    mHandler.sendMessage(message);
                } else {
                    for (int i = 0; i<pushs.size(); i++){
                        if (pushs.get(i).getArticleId() != null){
                            pushsWithArticle.add(pushs.get(i));
                        }
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = 1012;
                    message.obj = pushsWithArticle;
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed push request ends the pull-to-refresh here and shows an error toast;
                // the other requests ignore their errors.
                mRefreshListView.onRefreshComplete();
                Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public List<Push> parseNetworkResponse(Response response) throws IOException {
                return null;
            }
        });
    }

    public void getJournal() {
        // All journals go to handleMessage as code 1013, where they are filtered by language,
        // sorted by issue and stored; errors are ignored.
        JournalWSHelper.getAll(new Callback <List<Journal>>() {
            @Override
            public void onResponse(List<Journal> journals) {
                Message message = mHandler.obtainMessage();
                message.what = 1013;
                message.obj = journals;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public List<Journal> parseNetworkResponse(Response response) throws IOException {
                return null;
            }
        });
    }

    public void getSpecial() {
        // Specials go to handleMessage as code 1014, where at most six are kept, the slider is
        // rebuilt and the entries are stored; errors are ignored.
        SpecialWSHelper.getAll(new com.zhy.http.okhttp.callback.Callback <List<Special>>() {
            @Override
            public void onResponse(List<Special> specials) {
                Message message = mHandler.obtainMessage();
                message.what = 1014;
                message.obj = specials;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public List<Special> parseNetworkResponse(Response response) throws IOException {
                return null;
            }
        });
    }

    public void getAdvertisement(final ImageView image) {
        // A stored ad with a cover link is shown immediately; in each of the three branches
        // saveAdUrl then asks the network for the current ads.
        Advertisement ad = new DataBaseUtil().QueryAdRes();
        if (ad == null){
            saveAdUrl();
        }else {
            if (ad.getCoverLink() != null){
                Glide.with(getActivity()).load(ArticleWSHelper.getCoverFullUrl(ad.getCoverLink())).into(image);
                saveAdUrl();
            }else {
                saveAdUrl();
            }
        }
    }

    public void saveAdUrl() {
        AdvertisementWSHelper.getAll(new com.zhy.http.okhttp.callback.Callback <List<Advertisement>>() {
            @Override
            public void onResponse(List<Advertisement> ads) {
                // Only ads of type 0 are used; each gets an id of the current time in milliseconds
                // plus its index, so at time 5000 the ads at indices 0 and 1 get 5000 and 5001.
                for (int i = 0; i<ads.size(); i++){
                    if (ads.get(i).getType() == 0){
                        ads.get(i).setId(new Date().getTime() + i);
                        // A reply after the screen is gone is stored only.
                        if (getActivity() != null)
                            Glide.with(getActivity()).load(ArticleWSHelper.getCoverFullUrl(ads.get(i).getCoverLink())).into(adImage);
                        // Each type-0 ad is written to the database, which getAdvertisement and
                        // the ad tap read; with several, each later load into adImage takes over
                        // the view.
                        new DataBaseUtil().addAdvertisementRes(ads.get(i));
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public List<Advertisement> parseNetworkResponse(Response response) throws IOException {
                return null;
            }
        });
    }

    //期刊
    private void initHead1() {
        // Journal header: language chips, the cover and title of the issue on display, a digest of
        // its first article titles, and a strip of older issues.
        headView1 = inflater.inflate(R.layout.fragment_homepage_head1, null);
        RecyclerView languageRecycler = (RecyclerView) headView1.findViewById(R.id.homepage_head1_language);
        image = (ImageView) headView1.findViewById(R.id.homepage_head1_image);
        LinearLayout recyclerBottom = (LinearLayout) headView1.findViewById(R.id.homepage_head1);
        recyclerBottom.setOnClickListener(this);
        title = (TextView) headView1.findViewById(R.id.homepage_head1_title);
        ArticleListView mList = (ArticleListView) headView1.findViewById(R.id.homepage_head1_list);
        RecyclerView mMoreRecycler = (RecyclerView) headView1.findViewById(R.id.homepage_head1_more);
        final LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The chip list comes from ListUtil; a chip tap calls onItemLanguageClick with its
        // position and language code.
        List<JournalLanguage> journalLanguages = ListUtil.getJournalLanguage();
        languageRecycler.setLayoutManager(manager2);
        jLAdapter = new JournalLaguageAdapter(getActivity(), journalLanguages);
        jLAdapter.setLanguageListener(this);
        languageRecycler.setAdapter(jLAdapter);
        // The header starts from the stored journals with language code 5; the last entry of that
        // list is the issue shown.
        journals = new DataBaseUtil().QueryJournalResByLangCode(5);
        // With no stored journals, the cover, title, digest and older-issue strip stay empty until
        // a refresh brings journals.
        if (journals.size() != 0) {
            String coverFullUrl = JournalWSHelper.getCoverFullUrl(journals.get(journals.size() - 1).getCover());
            Glide.with(getContext())
                    .load(coverFullUrl)
                    .placeholder(R.mipmap.article_default)
                    .into(image);
            // In English mode a code-5 journal gets a built title, so live issue 12 gives
            // "Chinese-English No.12 " followed by its year; any other journal, and every journal
            // in Chinese mode, keeps its stored title.
            if (!ShareUtil.getBooleanData("isChinese", "languageSelector")) {
                if (journals.get(journals.size() - 1).getLangCode() == 5) {
                    title.setText("Chinese-English" + " No." + String.valueOf(journals.get(journals.size() - 1).getLiveIssue()) + " " + journals.get(journals.size() - 1).getYear());
                }else {
                    title.setText(journals.get(journals.size() - 1).getTitle());
                }
            } else {
                title.setText(journals.get(journals.size() - 1).getTitle());
            }
            // Code 1003 sends the article reply to the digest; the index passed is that of the
            // journal shown.
            getArticle(journals.size() - 1, 1003);
        }
            // The digest adapter and the strip adapter are created even when there are no
            // journals, because showJournal, onItemLanguageClick and handleMessage update them
            // later.
            digestAdapter = new PdfDigestAdapter(getActivity(), null, R.layout.activity_pdfdetail_digest_item);
            mList.setAdapter(digestAdapter);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mMoreRecycler.setLayoutManager(manager);
            List<Journal> list = new ArrayList<Journal>();
            // Older issues run from index size-2 down to 1, highest index first: 5 journals give
            // indices 3, 2, 1, and 2 or fewer give an empty strip.
            for (int i = journals.size() - 2; i > 0; i--) {
                list.add(journals.get(i));
            }
            mJAdapter = new MoreJAdapter(getActivity(), list, R.layout.morejournal_item);
            mMoreRecycler.setAdapter(mJAdapter);
            // A tap on an older issue goes to onItemClicked, which opens that journal's PDF
            // detail.
            mJAdapter.setOnItemViewClickListener(this);
    }

    /**
     * Expects a non-empty list sorted by issue; the 1013 handler checks the size before calling.
     */
    public void showJournal(List<Journal> journals) {
        // The title follows the same rule as initHead1, but keyed on the isChinese field instead
        // of a fresh preference read.
        if (!isChinese){
            if (journals.get(journals.size() - 1).getLangCode() == 5){
                title.setText("Chinese-English" + " No." + String.valueOf(journals.get(journals.size() - 1).getLiveIssue()) + " " + journals.get(journals.size() - 1).getYear());
            }else {
                title.setText(journals.get(journals.size() - 1).getTitle());
            }
        }else {
            title.setText(journals.get(journals.size() - 1).getTitle());
        }
        String coverFullUrl = JournalWSHelper.getCoverFullUrl(journals.get(journals.size() - 1).getCover());
        Glide.with(getContext())
                .load(coverFullUrl)
                .placeholder(R.mipmap.article_default)
                .into(image);
        List<Journal> list = new ArrayList<Journal>();
        for (int i = journals.size() - 2; i > 0; i--) {
            list.add(journals.get(i));
        }
        mJAdapter.updateDataSouce(list);
        // Code 1002 sends the article titles to the digest, handled the same way as 1003.
        getArticle(journals.size() - 1, 1002);
    }

    private void initHead3() {
        // Specials header: two section titles, the specials slider and the caption of the current
        // special.
        headView3 = inflater.inflate(R.layout.homepage_subject_slider, null);
        mSlider2 = (ViewPager) headView3.findViewById(R.id.fragment_homepage_slider2);
        TextView push = (TextView) headView3.findViewById(R.id.fragment_homepage_push);
        TextView special = (TextView) headView3.findViewById(R.id.fragment_homepage_special);
        specialTitle = (TextView) headView3.findViewById(R.id.fragment_homepage_slider2_title);
        special.setText(String.format("%s %s %s", getResources().getString(R.string.column_line), getResources().getString(R.string.special_channel), getResources().getString(R.string.column_line)));
        push.setText(String.format("%s %s %s", getResources().getString(R.string.column_line), getResources().getString(R.string.push_article), getResources().getString(R.string.column_line)));
        mSlider2.addOnPageChangeListener(this);
        // At most the first six stored specials fill the slider; with none stored it starts empty.
        List<Special> specialRes = new DataBaseUtil().QuerySpecialRes();
        if (specialRes.size() > 6) {
            for (int i = 0; i < 6; i++) {
                specials.add(specialRes.get(i));
            }
        } else if (specialRes.size() > 0) {
            for (int i = 0; i < specialRes.size(); i++) {
                specials.add(specialRes.get(i));
            }
        }
        // specials must be filled before initSlider2, which builds one page for each entry.
        initSlider2(mSlider2);
        // Moving to page 1 fires onPageSelected, which sets the caption from that special.
        mSlider2.setCurrentItem(1);
    }

    private void initSlider2(ViewPager mSlider2) {
        //适配器获得数据源
        imageViewList = new ArrayList<>();
        for (int i = 0; i < specials.size(); i++) {
            // One ImageView per special, loaded with its cover; the adapter pages over these views
            // in the same order as specials.
            ImageView image = new ImageView(getActivity());
            Glide.with(getContext())
                    .load(JournalWSHelper.getCoverFullUrl(specials.get(i).getCoverLink()))
                    .into(image);
            imageViewList.add(image);
        }
        //获取屏幕宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        // For example, a screen 1080 pixels wide gives a 648-pixel pager.
        pagerWidth = (int) (width * 3 / 5);
        //viewpager设置宽度，可左右滑动，
        ViewGroup.LayoutParams layoutParams = mSlider2.getLayoutParams();
        // With no layout params yet, new ones are made with MATCH_PARENT height; otherwise only
        // the width is changed.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = pagerWidth;
        }
        mSlider2.setLayoutParams(layoutParams);
        // A negative margin of 50 pixels makes neighbouring pages overlap by that much.
        mSlider2.setPageMargin(-50);
        //设置切换动画策略
        mSlider2.setPageTransformer(true, new MyTransformation());

        // Two pages on each side of the current one stay attached.
        mSlider2.setOffscreenPageLimit(2);
        SliderAdapter adapter = new SliderAdapter(imageViewList);
        adapter.setSilde2Listener(this);
        mSlider2.setAdapter(adapter);
        // An empty list leaves the caption blank; otherwise it shows the special at the pager's
        // current item.
        specialTitle.setText(specials.isEmpty() ? "" : specials.get(mSlider2.getCurrentItem()).getTitle());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
          // Offline, the refresh closes at once. Online, it closes when the 1012 push reply or the
          // push request's error arrives; journals, specials and the ad refresh alongside it.
          if (isNet) {
              getPushs();
              getJournal();
              getSpecial();
              saveAdUrl();
          }else {
              refreshView.onRefreshComplete();
              Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();

          }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(int position, ArticleMenu menu) {
        // Opens the section list with the tapped menu's position and title.
        Intent intent = new Intent(getActivity(), AllSectionActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("topic", menu.getTitle());
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes specials directly, because each page was built from the entry at the
        // same index.
        Log.i(TAG, "onPageScrolled: " + specials.get(position).getTitle());
        specialTitle.setText(specials.get(position).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemLanguageClick(int position, int langCode) {
        // The chip position is kept for the 1013 handler, which uses it to choose the stored
        // Language for filtering network journals.
        this.position = position;
        if (isNet) {
            // The list is replaced by the stored journals for langCode. Without any, the header is
            // left as it was.
            journals = new DataBaseUtil().QueryJournalResByLangCode(langCode);
            if (journals.size() > 0) {
                String coverFullUrl = JournalWSHelper.getCoverFullUrl(journals.get(journals.size() - 1).getCover());
                Glide.with(getContext())
                        .load(coverFullUrl)
                        .placeholder(R.mipmap.article_default)
                        .into(image);
                if (!ShareUtil.getBooleanData("isChinese", "languageSelector")) {
                    if (journals.get(journals.size() - 1).getLangCode() == 5) {
                        title.setText("Chinese-English" + " No." + String.valueOf(journals.get(journals.size() - 1).getLiveIssue()) + " " + journals.get(journals.size() - 1).getYear());
                    }else {
                        title.setText(journals.get(journals.size() - 1).getTitle());
                    }
                } else {
                    title.setText(journals.get(journals.size() - 1).getTitle());
                }
                // Articles of the journal shown for this language go to the digest as code 1002.
                getArticle(journals.size() - 1, 1002);
                List<Journal> list = new ArrayList<Journal>();
                for (int i = journals.size() - 2; i > 0; i--) {
                    list.add(journals.get(i));
                }
                mJAdapter.updateDataSouce(list);
            }
        }
    }

    public void getArticle(int i, final int what) {
        // English mode with a code-5 last journal asks for articles by that journal's id and code
        // 5; every other case asks by the id of journals.get(i). The code-5 branch always uses the
        // last journal, whatever i is.
        if (!ShareUtil.getBooleanData("isChinese", "languageSelector")) {
            if (journals.get(journals.size() - 1).getLangCode() == 5) {
                ArticleWSHelper.getByJournalIdAndLangCode(journals.get(journals.size() - 1).getJournalId(), 5, new Callback <List<Article>>() {
                    @Override
                    public void onResponse(List<Article> articles) {
                        List<Article> list = new ArrayList<>();
                        for (int j = 0; j < articles.size(); j++) {
                            // Only articles with a positive language code reach the digest; the
                            // whole reply is still stored below.
                            if (articles.get(j).getLangCode() > 0) {
                                list.add(articles.get(j));
                            }
                        }
                        // The list is posted before storing, so the digest does not wait for the
                        // database writes.
                        Message message = mHandler.obtainMessage();
                        message.what = what;
                        message.obj = list;
                        mHandler.sendMessage(message);
                        for (int j = 0; j < articles.size(); j++) {
                            // Each article gets an id of the current time in milliseconds plus its
                            // index before it is stored.
                            articles.get(j).setId(new Date().getTime() + j);
                            new DataBaseUtil().addArticleRes(articles.get(j));
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public List<Article> parseNetworkResponse(Response response) throws IOException {
                        return null;
                    }
                });
            } else {
                ArticleWSHelper.getByJournalId(journals.get(i).getJournalId(), new Callback <List<Article>>() {
                    @Override
                    public void onResponse(List<Article> articles) {
                        // A null reply posts nothing, so the digest keeps its earlier titles.
                        if (articles != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = what;
                            message.obj = articles;
                            mHandler.sendMessage(message);
                            for (int j = 0; j < articles.size(); j++) {
                                articles.get(j).setId(new Date().getTime() + j);
                                new DataBaseUtil().addArticleRes(articles.get(j));
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public List<Article> parseNetworkResponse(Response response) throws IOException {
                        return null;
                    }
                });
            }
        } else {
            ArticleWSHelper.getByJournalId(journals.get(i).getJournalId(), new Callback <List<Article>>() {
                @Override
                public void onResponse(List<Article> articles) {
                    if (articles != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = what;
                        message.obj = articles;
                        mHandler.sendMessage(message);
                        for (int j = 0; j < articles.size(); j++) {
                            articles.get(j).setId(new Date().getTime() + j);
                            new DataBaseUtil().addArticleRes(articles.get(j));
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public List<Article> parseNetworkResponse(Response response) throws IOException {
                    return null;
                }
            });

        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes: 1002 and 1003 fill the journal digest, 1012 the push list, 1013 the journal
        // header and 1014 the specials slider. The method returns false for every code.
        switch (message.what) {
            case 1002:
                articles = (List<Article>) message.obj;
                List<String> titles = new ArrayList<>();
                // At most the first four titles reach the digest: 7 articles give 4 titles and 2
                // give 2.
                if (articles.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        titles.add(articles.get(i).getTitle());
                    }
                } else {
                    for (int j = 0; j < articles.size(); j++) {
                        titles.add(articles.get(j).getTitle());
                    }
                }

                digestAdapter.updateDataSouce(titles);
                //期刊
                break;
            case 1003:
                // 1003 follows the same steps as 1002.
                articles = (List<Article>) message.obj;
                List<String> title = new ArrayList<>();
                if (articles.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        title.add(articles.get(i).getTitle());
                    }
                } else {
                    for (int j = 0; j < articles.size(); j++) {
                        title.add(articles.get(j).getTitle());
                    }
                }

                digestAdapter.updateDataSouce(title);
                //期刊
                break;
            case 1012:
                final List<Push> pushs = (List<Push>) message.obj;
                // The shown list is also kept as pushs or pushEn, so onItemClick reads the same
                // entries as the rows.
                adapter.updateDataSouce(pushs);
                if (isChinese) {
                    this.pushs = pushs;
                } else {
                    this.pushEn = pushs;
                }
                // Ends any pull-to-refresh in progress once the new pushes are showing.
                mRefreshListView.onRefreshComplete();
                // Storage runs on a new thread; each push gets an id of the current time plus its
                // index, as elsewhere.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (pushs != null) {
                            for (int i = 0; i < pushs.size(); i++) {
                                pushs.get(i).setId(new Date().getTime() + i);
                                new DataBaseUtil().addPushRes(pushs.get(i));
                            }
                        }
                    }
                }.start();

                break;
            case 1013:
                // The reply is narrowed to journals whose language code equals the languageId of
                // the stored Language at the last tapped chip position; with no stored languages
                // nothing passes.
                final List<Journal> journals = (List<Journal>) message.obj;
                List<Language> languageRes = new DataBaseUtil().QueryLanguage();
                List<Journal> filteredJournals = new ArrayList<>();
                if (languageRes.size() > 0) {
                    for (int i = 0; i < journals.size(); i++) {
                        if (journals.get(i).getLangCode() == languageRes.get(position).getLanguageId()) {
                            filteredJournals.add(journals.get(i));
                        }
                    }
                }
                // journals now refers to the filtered list, and the sort below reorders that same
                // list object, so journals ends up sorted as well.
                this.journals = filteredJournals;
                for (int i = 0; i < filteredJournals.size(); i++) {
                }
                // Sorted ascending by issue, so the last element has the highest issue and becomes
                // the one shown.
                Collections.sort(filteredJournals, new Comparator <Journal>() {
                    @Override
                    public int compare(Journal j1, Journal j2) {
                        return j1.getIssue() - j2.getIssue();
                    }
                });
                // With no match the header keeps its old content, but journals is already empty,
                // so a tap on the journal header opens nothing.
                if (filteredJournals.size() > 0) {
                    showJournal(filteredJournals);
                }
                // On a new thread, stored journals with a nonzero total size lend their total size
                // and download flag to in-memory journals with the same id; then every journal is
                // stored with a fresh time-plus-index id.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (HomepageFragment.this.journals != null) {
                            List<Journal> journalRes = new DataBaseUtil().QueryJournalRes();
                            for (int i = 0; i < journalRes.size(); i++) {
                                if (journalRes.get(i).getTotalSize() != 0) {
                                    for (int j = 0; j < HomepageFragment.this.journals.size(); j++) {
                                        if (journalRes.get(i).getJournalId().equals(HomepageFragment.this.journals.get(j).getJournalId())) {
                                            HomepageFragment.this.journals.get(j).setTotalSize(journalRes.get(i).getTotalSize());
                                            AsyncHttpClient.log.i(TAG, j + "-----" + journalRes.get(i).getTotalSize());
                                            HomepageFragment.this.journals.get(j).setIsDownLoad(journalRes.get(i).getIsDownLoad());
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < HomepageFragment.this.journals.size(); i++) {
                                HomepageFragment.this.journals.get(i).setId(new Date().getTime() + i);
                                new DataBaseUtil().AddJournalRes(HomepageFragment.this.journals.get(i));
                            }
                        }
                    }
                }.start();

                break;
            case 1014:
                List<Special> specialRes = (List<Special>) message.obj;
                // specials is cleared and refilled with at most six entries, and initSlider2 then
                // builds new pages and a new adapter.
                specials.clear();
                if (specialRes.size() > 6) {
                    for (int i = 0; i < 6; i++) {
                        specials.add(specialRes.get(i));
                    }
                } else if (specialRes.size() > 0) {
                    for (int i = 0; i < specialRes.size(); i++) {
                        specials.add(specialRes.get(i));
                    }
                }
                initSlider2(mSlider2);
                // Stored on a new thread with time-plus-index ids, in the same way as pushes and
                // journals.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (specials != null) {
                            for (int i = 0; i < specials.size(); i++) {
                                specials.get(i).setId(new Date().getTime() + i);
                                new DataBaseUtil().addSpecialRes(specials.get(i));
                            }
                        }
                    }
                }.start();

                break;
        }
        return false;
    }

    @Override
    public void onItemClicked(RecyclerView parent, View view, Object item, int position) {
        // The item comes from the older-issue strip, so it is a Journal; its details are passed to
        // PdfDetailActivity as extras.
        Journal journal = (Journal) item;
        String coverFullUrl = JournalWSHelper.getCoverFullUrl(journal.getCover());
        Intent intent = new Intent(getActivity(), PdfDetailActivity.class);
        intent.putExtra("journalId", journal.getJournalId());
        intent.putExtra("journalCover", coverFullUrl);
        intent.putExtra("journalTitle", journal.getTitle());
        intent.putExtra("journalYear", journal.getYear());
        intent.putExtra("journalLiveIssue", journal.getLiveIssue());
        intent.putExtra("journalLangCode", journal.getLangCode());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_homepage_icon:
                // Posts EventChangeMainFr with 4, the same event a tap on the login label sends
                // when a user is logged in.
                EventBus.getDefault().post(new EventChangeMainFr(4));
                break;
            case R.id.fragment_homepage_language:
                // Switches to the other language, finishes the activity, broadcasts the action and
                // then stores the new choice; isChinese is the value last read from the
                // preferences.
                Intent intent = new Intent(this.action);
                if (isChinese) {
                    LanguageUtil.switchLanguage(Locale.ENGLISH, getActivity());
                    getActivity().finish();
                    getActivity().sendBroadcast(intent);
                    ShareUtil.setBooleanData("isChinese", false, "languageSelector");
                } else {
                    LanguageUtil.switchLanguage(Locale.CHINESE, getActivity());
                    getActivity().finish();
                    getActivity().sendBroadcast(intent);
                    ShareUtil.setBooleanData("isChinese", true, "languageSelector");
                }
                break;
            case R.id.homepage_head1:
                // Opens the journal shown, the last in journals, only with a network at
                // construction time and a non-empty list.
                if (isNet) {
                    if (journals.size() > 0) {
                        Journal journal = journals.get(journals.size() - 1);
                        String coverFullUrl = JournalWSHelper.getCoverFullUrl(journal.getCover());
                        Intent intent1 = new Intent(getActivity(), PdfDetailActivity.class);
                        intent1.putExtra("journalId", journal.getJournalId());
                        intent1.putExtra("journalCover", coverFullUrl);
                        intent1.putExtra("journalLiveIssue", journal.getLiveIssue());
                        intent1.putExtra("journalYear", journal.getYear());
                        intent1.putExtra("journalTitle", journal.getTitle());
                        intent1.putExtra("journalLangCode", journal.getLangCode());
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.fragment_homepage_login:
                String userId = ShareUtil.getStringData("USERID", "user");
                // With no stored user id the login screen opens; otherwise the same event as the
                // avatar tap is posted.
                if (userId == null || userId.equals("")) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }else {
                    EventBus.getDefault().post(new EventChangeMainFr(4));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Sets the locale from the checked state, Chinese when checked, and broadcasts the action;
        // unlike the language label, this path neither finishes the activity nor stores the
        // choice.
        Intent intent = new Intent(this.action);
        if (b) {
            LanguageUtil.switchLanguage(Locale.CHINESE, getActivity());
            getActivity().sendBroadcast(intent);
        } else {
            LanguageUtil.switchLanguage(Locale.ENGLISH, getActivity());
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onItemClick2(int position) {
        // Each of the three values comes from its own QuerySpecialRes call, indexed by the slider
        // position, rather than from the in-memory specials.
        String special = new DataBaseUtil().QuerySpecialRes().get(position).getSpecialId();
        String coverLink = new DataBaseUtil().QuerySpecialRes().get(position).getCoverLink();
        String title = new DataBaseUtil().QuerySpecialRes().get(position).getTitle();
        Intent intent = new Intent(getActivity(), SpecialActivity.class);
        intent.putExtra("special", special);
        intent.putExtra("url", coverLink);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView <?> adapterView, View view, int i, long l) {
        if (isNet) {
            Push push = null;
            if (isChinese) {
                // Subtracting 4 skips the rows ahead of the first push: the three headers from
                // initView and the pull-to-refresh list's own header. Chinese mode uses pushs and
                // English mode pushEn, the lists the rows show.
                push = pushs.get(i - 4);
            } else {
                if (pushEn != null && pushEn.size() != 0) {
                    push = pushEn.get(i - 4);
                }
            }

            Intent intent = new Intent(getActivity(), ArticleActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("journalTitle", push.getTitle());
            // For both languages articleId carries the push id as text.
            intent.putExtra("articleId", String.valueOf(push.getPushId()));
            intent.putExtra("coverLink", push.getCoverLink());
            // Chinese-mode rows open the push URL built from the push id; English-mode rows open
            // the link of the stored article.
            if (isChinese) {
                intent.putExtra("articleLink", UrlUtil.getPushUrl(push.getPushId()));
                Log.e(TAG, "articleLink " + UrlUtil.getPushUrl(push.getPushId()));
            } else {
                // The article is looked up in the local database by the push's article id, which
                // the English filters require to be non-null.
                Article article = new DataBaseUtil().QueryArticleResById(push.getArticleId());
                intent.putExtra("articleLink", ArticleWSHelper.getArticleLink(article));
            }
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Subscribed with EventBus's default thread mode, so it runs on the thread that posts the
     * EventLogin.
     */
    @Subscribe
    public void onEventMainThread(EventLogin msg) {
        Log.i(TAG, "-------------------------------------------" + msg.getMsg());
        String userId = ShareUtil.getStringData("USERID", "user");
        // The user is reloaded by the stored id on every event; message 0 shows the avatar or
        // nickname as initView does, and any other value brings back the login label.
        user = DataBaseManager.getInstance().getSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.UserId.eq(userId)).build().unique();
        if (msg.getMsg() ==0) {
            if (user.getAvatar() == null) {
                Log.i(TAG, "-------------------------------------------" + user.getNickname());
                fragmentHomepageLogin.setText(user.getNickname());
                fragmentHomepageLogin.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
            }else {
                fragmentHomepageLogin.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                String url = "";
                if (user.getAvatar().contains("http")){
                    url = user.getAvatar();
                }else {
                    url = JournalWSHelper.getCoverFullUrl(user.getAvatar());
                }
                Glide.with(this).load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(getActivity()))
                        .placeholder(R.mipmap.article_default) //预览图
                        .into(mIcon);
            }
        }else {
            fragmentHomepageLogin.setText(getResources().getString(R.string.login));
            fragmentHomepageLogin.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
