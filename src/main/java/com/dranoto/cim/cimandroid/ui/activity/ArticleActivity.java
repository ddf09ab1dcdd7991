/*
 * Shows one article in a web view, with language tabs, sentence-by-sentence speech reading,
 * thumb-up, favourite and share controls. onCreate binds the views and then initView reads the
 * intent extras. It loads the page, asks for the other-language versions, fetches the page's
 * paragraph text and restores the saved thumb-up and favourite state. Worker threads and network
 * callbacks report back through mHandler messages, and handleMessage turns them into tabs, stored
 * article text or the next spoken sentence. Reading splits the text into sentences, and each
 * finished synthesis advances cursor to the next one.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.custom.CustomDialog;
import com.dranoto.cim.cimandroid.custom.FindWebView;
import com.dranoto.cim.cimandroid.custom.MyWebViewClient;
import com.dranoto.cim.cimandroid.custom.TextSelectionJavascriptInterface;
import com.dranoto.cim.cimandroid.events.EventThumbup;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.utils.ChangeFortUtil;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.OneKeyShareUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.utils.UrlUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.dranoto.cim.cimandroid.webref.RecordWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ArticleActivity extends BaseActivity implements Handler.Callback, TabLayout.OnTabSelectedListener, SpeechSynthesizerListener {

    private static final String TAG = "ArticleActivity";

    @BindView(R.id.article_webView)
    FindWebView mWebView;
    @BindView(R.id.article_language_container)
    TabLayout mLanguageContainer;
    @BindView(R.id.article_back)
    TextView mBack;
    @BindView(R.id.article_share)
    ImageView mShare;
    @BindView(R.id.article_play)
    CheckBox mPlay;
    @BindView(R.id.article_zan)
    CheckBox mThumb_up;
    @BindView(R.id.article_save)
    CheckBox mCollection;


    private String articleLink;
    private String articleId;
    private String articleTitle;
    private String coverLink;
    private String[] splitArticle;
    /**
     * Parallel lists: entry i of languageList is tab i's label and entry i of languageLinkList is
     * the URL that tab loads, so both must always be appended together and in the same order.
     */
    private List<String> languageList;
    private List<String> languageLinkList;
    /**
     * Created during construction on the main thread with this activity as callback, so messages
     * sent from worker threads and network callbacks run in handleMessage on the UI thread.
     */
    private Handler mHandler = new Handler(this);
    private Thread thread;

    private Document doc;
    private int cursor = 0;
    /**
     * While true, checking the play box starts reading through startRead; once false, checking it
     * resumes the paused synthesizer instead.
     */
    private boolean isPlay = true;
    /**
     * Stays true until reading has been started once; onTabSelected copies it into isPlay when the
     * tab with the Chinese label is chosen.
     */
    private boolean isFirst = true;
    private String articleContent;
    /**
     * Index of the selected tab, used to read that tab's label from languageList when the play box
     * is used.
     */
    private int position;

    private SpeechSynthesizer mSpeechSynthesizer;
    private Article article;
    private Push push;

    /**
     * Taken from the intent; when true, articleId is the id of a locally stored push record rather
     * than of an article.
     */
    private boolean isPush;
    /**
     * Read from stored preferences; decides whether the tab with the Chinese label comes first or
     * last.
     */
    private boolean isChinese;

    private String userId;
    private boolean thumbUp;
    private boolean favourite;

    public CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        initView();
        // Runs after ButterKnife.bind because it configures mWebView.
        settingArticleFont();
        /**
         * Thread to read aloud
         */
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Synthesizer setup runs on its own thread; a failure inside it is only
                    // printed.
                    startTTS();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        // Exposes a JavaScript object named TextSelection to the pages loaded in the web view.
        mWebView.addJavascriptInterface(new TextSelectionJavascriptInterface(this), "TextSelection");

        mWebView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // customDialog already exists here because initView ran first; it is dismissed
                // after any page finishes, which also closes the dialog that loadUrl reopens.
                customDialog.dismiss();
            }
        });

        ShareSDK.initSDK(this);


    }

    /**
     * Start reading aloud
     */
    private void startTTS() {
        // Configures the shared synthesizer instance and registers this activity as its listener,
        // so onSynthesizeFinish drives the reading from one sentence to the next.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        /**
         * Before sending the request, you need to set API_KEY and SECRET_KEY.
         */
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        /**
         * Setup APPID and application information
         */
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        /**
         * Setup Text Model File (must be set)
         */
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, "your_txt_file_path");
        /**
         * Set the Voice Model (must be set)
         */
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, "your_speech_file_path");
        /**
         * Set the Voice Model authorization file (must be set)
         */
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, "your_licence_path");
        /**
         * Authorization detection, and initialization
         */
        if (mSpeechSynthesizer.auth(TtsMode.MIX).isSuccess()) {
            // The engine is initialised only after authorization succeeds; otherwise the failure
            // toast is posted to the UI thread, because this code runs on the worker thread.
            mSpeechSynthesizer.initTts(TtsMode.MIX);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ArticleActivity.this, getResources().getString(R.string.offline_tts_init_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Setting the articles text size
     */
    private void settingArticleFont() {
        String articleFont = ShareUtil.getStringData("font", "fontSize");
        if (articleFont != null) {
            // The stored preference is matched against the three localized size labels, and its
            // index picks the text size. A missing value, or one that matches no label (index -1),
            // leaves the web view's default size.
            switch (Arrays.asList(getString(R.string.font_big), getString(R.string.font_normal), getString(R.string.font_small)).indexOf(articleFont)) {
                case 0:
                    mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    break;
                case 1:
                    mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    break;
                case 2:
                    mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    break;
            }
        }
    }

    /**
     * get HTML code by URL
     * @param url
     */
    private void getWebText(final String url) {
        // load runs on a new thread because Jsoup.connect(...).get() blocks on network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(url);
            }
        }).start();
    }

    /**
     * @param url URL
     */
    protected void load(String url) {
        // A failed fetch must not read out the page fetched before.
        doc = null;
        try {
            doc = Jsoup.connect(url).get();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // The message is sent only when a document was parsed, so a failed fetch sends nothing to
        // handleMessage.
        Message msg = mHandler.obtainMessage();
        msg.what = 0x07c8;      //return from web
        if (doc != null) {
            // The text of every <p> element is joined into one string; startRead later splits this
            // string into sentences.
            String content = doc.select("p").text();
            Bundle data = new Bundle();
            data.putString("article", content);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }

    private void getLanguage(String articleId) {
        // Push case: looks up the push in the local database and then the article it refers to. If
        // that article is not stored locally, it is fetched and posted to handleMessage, which
        // builds the tabs or hides the tab bar.
        if (isPush) {
            languageList = new ArrayList<>();
            languageLinkList = new ArrayList<>();
            // articleId must hold a number here, because Integer.parseInt throws on anything else.
            push = new DataBaseUtil().QueryPushById(Integer.parseInt(articleId));
            article = new DataBaseUtil().QueryArticleResById(push.getArticleId());
            if (article == null) {
                ArticleWSHelper.getSimpleById(push.getArticleId(), new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {
                        Article resArticle = (Article) response;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0x03f3;
                        msg.obj = resArticle;
                        mHandler.sendMessage(msg);
                    }
                });
            } else {
                addTab();
            }
        } else {
            // Article case: asks the service for related articles in other languages and posts the
            // list for handleMessage to turn into tabs.
            ArticleWSHelper.getRelated(articleId, new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                    List<Article> articleList = (List<Article>) response;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0x07c9;
                    msg.obj = articleList;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Appends two tabs, the push page with the Chinese label and the article page, writing labels
     * and links in the same order. The Chinese-label entry goes first when isChinese is set. push
     * and article must already be set, as they are on both paths that call this method.
     */
    public void addTab() {
        if (isChinese) {
            languageList.add("\u4e2d\u6587");
            languageList.add("" + article.getLangName());
            languageLinkList.add(UrlUtil.getPushUrl(push.getPushId()));
            languageLinkList.add(ArticleWSHelper.getArticleLink(article));
        } else {
            languageList.add("" + article.getLangName());
            languageList.add("\u4e2d\u6587");
            languageLinkList.add(ArticleWSHelper.getArticleLink(article));
            languageLinkList.add(UrlUtil.getPushUrl(push.getPushId()));
        }
        setTabText();
    }

    /**
     * initialize the view
     **/
    private void initView() {
        // The activity must be started with extras, because getExtras() is used without a null
        // check.
        Bundle bundle = getIntent().getExtras();

        articleId = bundle.getString("articleId");
        articleLink = bundle.getString("articleLink");
        articleTitle = bundle.getString("journalTitle");
        coverLink = bundle.getString("coverLink");
        isPush = bundle.getBoolean("isPush");
        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        // When neither Chinese mode nor a push applies, the parent id replaces articleId. The
        // parent's link overwrites articleLink once the service replies, so loadUrl and getWebText
        // below use whatever articleLink holds at the moment they run.
        if (!isChinese & !isPush) {
            articleId = bundle.getString("parentId");
            ArticleWSHelper.getSimpleById(articleId, new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                    Article resArticle = (Article) response;
                    articleLink = ArticleWSHelper.getArticleLink(resArticle);
                }
            });
        }
        getLanguage(articleId);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(false);   //Setting up disallowing access to files
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);   // set cache mode

        // setMixedContentMode exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        mWebView.getSettings().setUseWideViewPort(true);

        // This dialog is dismissed by the onPageFinished override set in onCreate.
        customDialog = new CustomDialog(this, getResources().getString(R.string.loading));
        customDialog.show();

        if (mWebView != null) {
            Log.e(TAG, "articleLink " + articleLink);
            loadUrl(articleLink);
        }


        // Registered before any tab exists. When setTabText later adds the first tab, TabLayout
        // selects it, and onTabSelected loads that tab's link.
        mLanguageContainer.setOnTabSelectedListener(this);

        // to check the state of thumbup or collection while the activity open.
        if (isPush) {
            // Both branches read the locally saved state for this articleId, so the boxes open
            // showing what was stored.
            thumbUp = new DataBaseUtil().getThumbUpState(String.valueOf(articleId), "thumbup");
            favourite = new DataBaseUtil().getThumbUpState(String.valueOf(articleId), "favourite");
        } else {
            thumbUp = new DataBaseUtil().getThumbUpState(articleId, "thumbup");
            favourite = new DataBaseUtil().getThumbUpState(articleId, "favourite");
        }
        // Set before setCheckState installs the listeners, so restoring the saved state sends no
        // add request.
        if (thumbUp) {
            mThumb_up.setChecked(true);
        }
        if (favourite) {
            mCollection.setChecked(true);
        }
        // Outside Chinese mode the play box stays unclickable until the tab with the Chinese label
        // is selected; onTabSelected makes it clickable again.
        if (!isChinese & isFirst) {
            mPlay.setClickable(false);
        }
        // Fetches the page text used for reading; it arrives in handleMessage as the text-loaded
        // message.
        getWebText(this.articleLink);
        setCheckState();
    }

    /**
     * Also called again from handleMessage each time text arrives; each call replaces the previous
     * listeners on the three boxes.
     */
    private void setCheckState() {
        /**
         * setting the state of read button
         */
        mPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking starts or resumes reading only when there are no tabs or the selected
                // tab has the Chinese label. The first start goes through startRead, and later
                // checks resume the synthesizer. Unchecking always pauses.
                if (isChecked) {
                    if (isPlay) {
                        if (languageList == null || languageList.size() == 0 || languageList.get(position).equals("\u4e2d\u6587")) {
                            ArticleActivity.this.startRead();
                            isPlay = false;
                            isFirst = false;
                        }
                    } else {
                        if (languageList == null || languageList.size() == 0 || languageList.get(position).equals("\u4e2d\u6587")) {
                            mSpeechSynthesizer.resume();
                        }
                    }

                } else {
                    mSpeechSynthesizer.pause();
                }
            }
        });

        /**
         *  setting the reading click button
         */
        mPlay.setOnClickListener(new View.OnClickListener() {
            // CompoundButton toggles the box, and so runs the check listener, before this click
            // listener. For a tab without the Chinese label the box is therefore forced back
            // unchecked (which pauses), a toast explains why, and isPlay is cleared.
            @Override
            public void onClick(View v) {
                if (languageList == null || languageList.size() == 0 || languageList.get(position).equals("\u4e2d\u6587")) {
                } else {
                    isPlay = false;
                    mPlay.setChecked(false);
                    Toast.makeText(ArticleActivity.this, getResources().getString(R.string.only_support_reading_chinese), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /**
         * setting the state of thumbup button
         */
        mThumb_up.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userId = ShareUtil.getStringData("USERID", "user");

                // Without a stored user id the toggle is undone and a login prompt shown; no
                // request is sent.
                if (userId == null || userId.equals("")) {
                    mThumb_up.setChecked(!isChecked);
                    Toast.makeText(ArticleActivity.this, getResources().getString(R.string.login_to_thumbup), Toast.LENGTH_SHORT).show();
                } else {
                    if (isChecked) {
                        addThumbUpOrCollection("thumbup");
                        // Subscribers are told of the change through EventBus; this listener posts
                        // 1 when adding and 2 when cancelling.
                        EventBus.getDefault().post(new EventThumbup(articleId, 1));
                        Toast.makeText(ArticleActivity.this, getResources().getString(R.string.thumbup_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // The local record id for this article and type identifies what to remove
                        // both on the server and locally.
                        int recordId = new DataBaseUtil().getRecordId(articleId, "thumbup");
                        cancelThumbUpOrCollection(recordId);
                        EventBus.getDefault().post(new EventThumbup(articleId, 2));
                        Toast.makeText(ArticleActivity.this, getResources().getString(R.string.thumbup_cancelled), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /**
         * setting the state of collection button
         */
        mCollection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userId = ShareUtil.getStringData("USERID", "user");

                if (userId == null || userId.equals("")) {
                    // Same login check as thumb-up, for the favourite box.
                    mCollection.setChecked(!isChecked);
                    Toast.makeText(ArticleActivity.this, getResources().getString(R.string.login_to_add_to_favorite), Toast.LENGTH_SHORT).show();
                } else {
                    if (isChecked) {
                        addThumbUpOrCollection("favourite");
                        Toast.makeText(ArticleActivity.this, getResources().getString(R.string.favorite_success), Toast.LENGTH_SHORT).show();
                    } else {
                        int recordId = new DataBaseUtil().getRecordId(articleId, "favourite");
                        cancelThumbUpOrCollection(recordId);
                        Toast.makeText(ArticleActivity.this, getResources().getString(R.string.favorite_cancelled), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * add Thumbup or collection to server
     *
     * @param recordType
     */
    private void addThumbUpOrCollection(String recordType) {
        userId = ShareUtil.getStringData("USERID", "user");
        Record record = new Record();
        record.setUserId(userId);
        // refType is push or article depending on how the screen was opened, and refId carries the
        // matching id.
        if (isPush) {
            record.setRefType("push");
        } else {
            record.setRefType("article");
        }
        if (isPush) {
            record.setRefId(String.valueOf(articleId));
        } else {
            record.setRefId(articleId);
        }
        record.setRecordType(recordType);
        record.setContent(null);
        RecordWSHelper.add(record, ShareUtil.getStringData("SESSIONID", "user"), new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                Record record = (Record) response;
                // Only a successful reply is stored locally, with its id replaced by the current
                // time in milliseconds.
                record.setId(new Date().getTime());
                new DataBaseUtil().addRecordRes(record);
            }
        });
    }

    /**
     * delete the record from server and local database
     *
     * @param recordId
     */
    private void cancelThumbUpOrCollection(Integer recordId) {
        // Removes the server record and then deletes the local row with the same id.
        RecordWSHelper.remove(recordId);

        new DataBaseUtil().deleteRecordRes(recordId);
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            // Reopens the loading dialog for the new page; onPageFinished dismisses it.
            customDialog.show();
            mWebView.reload();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Remembered so the play listeners check the label of the tab now shown.
        position = tab.getPosition();
        mWebView.loadUrl(languageLinkList.get(position));
        if (languageList.get(position).equals("\u4e2d\u6587")) {
            // For the tab with the Chinese label, the page text is fetched again for reading and
            // the play box is re-enabled. isPlay takes isFirst in every branch, so checking starts
            // fresh only if reading never started; otherwise it resumes.
            getWebText(languageLinkList.get(position));
            if (isChinese && isPush) {
                isPlay = isFirst;
            } else if (!isChinese && isPush) {
                isPlay = isFirst;
            } else if (isChinese && !isPush) {
                isPlay = isFirst;
            } else {
                isPlay = isFirst;
            }
            mPlay.setChecked(false);
            mPlay.setClickable(true);
        } else {
            // On other tabs, unchecking a checked box pauses speech through the check listener,
            // and isPlay is cleared.
            mPlay.setChecked(false);
            isPlay = false;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // TabLayout reports the old tab's unselection before the new tab's selection, so this load
        // of the first link is followed by onTabSelected loading the new tab's link.
        loadUrl(languageLinkList.get(0));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Reached through the binder's debouncing click listeners for these four ids.
     */
    @OnClick({R.id.article_font_up, R.id.article_font_down, R.id.article_back, R.id.article_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_font_up:
                new ChangeFortUtil(mWebView, this).FontUp();
                break;
            case R.id.article_font_down:
                new ChangeFortUtil(mWebView, this).FortDown();
                break;
            case R.id.article_back:
                finish();
                break;
            case R.id.article_share:
                OneKeyShareUtil.showShare(this, articleTitle, articleLink, articleLink, coverLink);
                break;
        }
    }

    public void startRead() {
        if (articleContent != null) {
            splitArticle = articleContent.split("\u3002");
            mSpeechSynthesizer.speak(splitArticle[cursor]);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x07c8:     // article text loaded, ready to read
                articleContent = msg.getData().getString("article");
                // Reinstalls the listeners now that text exists to read.
                this.setCheckState();
                break;

            case 0x03f3:   // article fetched for a push
                article = (Article) msg.obj;
                if (article != null) {
                    addTab();
                } else {
                    // No article came back for the push, so the tab bar is hidden.
                    mLanguageContainer.setVisibility(View.GONE);
                }
                break;

            case 0x07c9: // for cim related
                List<Article> articleList = (List<Article>) msg.obj;
                // An empty list hides the tab bar. Otherwise there is one tab per related article
                // plus a tab with the Chinese label for articleLink. For example, two related
                // articles with the Chinese preference set give labels [Chinese, lang1, lang2] and
                // links [articleLink, link1, link2]; without the preference the Chinese tab comes
                // last instead.
                if (articleList.size() != 0) {
                    languageList = new ArrayList<>();
                    languageLinkList = new ArrayList<>();
                    // The preference is read again into a local variable that hides the field.
                    boolean isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
                    if (isChinese) {
                        String cnArticleLink;
                        languageList.clear();
                        languageList.add(0, "\u4e2d\u6587");
                        languageLinkList.add(0, articleLink);
                        for (int i = 0; i < articleList.size(); i++) {
                            cnArticleLink = ArticleWSHelper.getArticleLink(articleList.get(i));
                            languageList.add(articleList.get(i).getLangName());
                            languageLinkList.add(cnArticleLink);
                        }
                        setTabText();
                    } else {
                        String CIMArticleLink;
                        for (int j = 0; j < articleList.size(); j++) {
                            CIMArticleLink = ArticleWSHelper.getArticleLink(articleList.get(j));
                            languageList.add(articleList.get(j).getLangName());
                            languageLinkList.add(CIMArticleLink);
                        }
                        languageList.add("\u4e2d\u6587");
                        languageLinkList.add(articleLink);
                        setTabText();
                    }
                } else {
                    mLanguageContainer.setVisibility(View.GONE);
                }
                break;

            case 0x07ca:    // speak the next sentence
                // A sentence is queued only while another one remains. With three sentences,
                // cursor goes 0, 1, 2 and then stops.
                if (cursor < (splitArticle.length - 1)) {
                    cursor++;
                    mSpeechSynthesizer.speak(splitArticle[cursor]);
                }
                break;
        }
        return false;
    }

    /**
     * setting the tab text.
     */
    private void setTabText() {
        // Appends one custom-view tab per label in list order, so tab position i matches
        // languageLinkList index i.
        if (languageList.size() != 0) {
            mLanguageContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < languageList.size(); i++) {
                TabLayout.Tab tab = mLanguageContainer.newTab().setCustomView(R.layout.tv_item);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_tv);
                textView.setText(languageList.get(i));

                mLanguageContainer.addTab(tab);

            }
        }
    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {
    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

        // Each finished synthesis posts a message so that the next sentence is chosen on the UI
        // thread, where cursor is advanced.
        mHandler.sendEmptyMessage(0x07ca);
    }

    @Override
    public void onError(String s, SpeechError speechError) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech so reading does not go on after the screen is gone, then destroys the web
        // view.
        mSpeechSynthesizer.stop();
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
    }

}
