/*
 * Shows one journal: a header with its cover, its title and its first article titles, a list of
 * its articles, and a single button that downloads, pauses or opens its PDF. onCreate reads the
 * journal from the intent extras, builds the list and header, and requests the articles. The
 * articles and the download progress come back as EventBus events handled by the onEventMainThread
 * methods, which share the flag, articles and journalId fields with onClick. The activity stays
 * registered on the bus from onCreate to onDestroy. Thumb events are only stored, and onResume
 * applies them to the list.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.dranoto.cim.cimandroid.CimApplication;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.ArticleAdapter;
import com.dranoto.cim.cimandroid.adapters.PdfDigestAdapter;
import com.dranoto.cim.cimandroid.events.DownloadOverEvent;
import com.dranoto.cim.cimandroid.events.EventDownDate;
import com.dranoto.cim.cimandroid.events.EventThumbup;
import com.dranoto.cim.cimandroid.events.EventUtil;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.utils.ButtonUtil;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.PdfUrlUtil;
import com.dranoto.cim.cimandroid.utils.PermissionUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PdfDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final static String TAG = PdfDetailActivity.class.getSimpleName();
    @BindView(R.id.pdf_detail_back)
    TextView mBack;
    @BindView(R.id.pdf_detail_listView)
    ListView mListView;
    @BindView(R.id.pdf_detail_startReading)
    TextView mStartReading;
    private String journalId;
    private List<Article> articles;
    private ArticleAdapter adapter;
    private PdfDigestAdapter digestAdapter;
    private LayoutInflater inflater;
    /**
     * Button state: 0 starts a download, 1 pauses it, and 2 opens the reader. onClick, initView
     * and the completion event move it between these values.
     */
    private int flag = 0;
    /**
     * result holds the last progress percentage text received in a flag 1 event.
     */
    private String coverLink, result;
    private String pdfUrl;
    private int journalLangCode;
    @BindView(R.id.pdfView_num)
    PDFView pdfViewNum;
    private String journalTitle;
    private int journalYear;
    private int journalLiveIssue;
    @BindView(R.id.pdf_detail_no)
    TextView pdfDetailNo;
    /**
     * Set to true once the completion event for this journal has been handled.
     */
    private boolean isLoadOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_detail);
        inflater = LayoutInflater.from(this);
        // Registered before initData, so the event posted by getArticle's callback reaches this
        // activity.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses mListView and mStartReading.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initData() {
        getArticle();

    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        journalId = bundle.getString("journalId");
        coverLink = bundle.getString("journalCover");
        journalTitle = bundle.getString("journalTitle");
        // getInt yields 0 for a missing key, so a missing language code never selects the
        // language-5 branches.
        journalYear = bundle.getInt("journalYear");
        journalLiveIssue = bundle.getInt("journalLiveIssue");
        journalLangCode = bundle.getInt("journalLangCode");

        adapter = new ArticleAdapter(PdfDetailActivity.this, null, R.layout.fragment_homepage_item);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        addHeadView();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        // Status 1 means the PDF is already downloaded, so the button opens the reader. Status 2
        // is written when a download starts; it shows the pause text but leaves flag at 0, so the
        // next tap calls download again.
        int downloadStatus = new DataBaseUtil().QueryJournalIsDownLoad(journalId);
        if (downloadStatus == 1) {
            mStartReading.setText(getResources().getString(R.string.view_pdf));
            flag = 2;
        } else if (downloadStatus == 2) {
            mStartReading.setText(getResources().getString(R.string.pause));
            flag = 0;
        } else {
            mStartReading.setText(getResources().getString(R.string.download_pdf));
            flag = 0;
        }


    }

    public void getArticle() {
        // If the language preference is not Chinese and the journal's code is 5, articles are
        // fetched for language 5 and only those with a positive language code are shown. Otherwise
        // every article of the journal is used.
        if (!ShareUtil.getBooleanData("isChinese", "languageSelector") && journalLangCode == 5) {
            ArticleWSHelper.getByJournalIdAndLangCode(journalId, 5, new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                    List<Article> article = (List<Article>) response;
                    List<Article> shownArticles = new ArrayList<Article>();
                    for (int i = 0; i < article.size(); i++) {
                        if (article.get(i).getLangCode() > 0) {
                            shownArticles.add(article.get(i));
                        }
                    }
                    // Flag 3 makes onEventMainThread replace the article list and the digest
                    // titles.
                    EventBus.getDefault().post(new EventDownDate("", 3, shownArticles, null));
                    for (int i = 0; i < article.size(); i++) {
                        // Each id is the current time plus the index, so ids in one batch differ.
                        // For example, a base time of 1000 gives 1000, 1001 and 1002.
                        article.get(i).setId(new Date().getTime() + i);
                        new DataBaseUtil().addArticleRes(article.get(i));
                    }

                }
            });
        } else {

            ArticleWSHelper.getByJournalId(journalId, new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                    if (response != null) {
                        List<Article> article = (List<Article>) response;
                        EventBus.getDefault().post(new EventDownDate("", 3, article, null));

                        for (int i = 0; i < article.size(); i++) {
                            // Each id is the current time plus the loop index, so ids in one batch
                            // differ. All fetched articles are stored in the database.
                            article.get(i).setId(new Date().getTime() + i);
                            new DataBaseUtil().addArticleRes(article.get(i));
                        }
                    }

                }
            });
        }
    }

    private void addHeadView() {
        View headView = inflater.inflate(R.layout.activity_pdfdetail_headview, null);
        ImageView pdfDetailImage = (ImageView) headView.findViewById(R.id.pdf_detail_head_image);
        TextView pdfDetailTitle = (TextView) headView.findViewById(R.id.pdf_detail_head_title);
        // The header's own list shows the first article titles through digestAdapter, which is
        // filled by the flag 3 event.
        ListView digestListView = (ListView) headView.findViewById(R.id.pdf_detail_digest);
        digestListView.setClickable(false);
        // The cover loads asynchronously, with the default image shown until it arrives.
        Glide.with(PdfDetailActivity.this).load(coverLink).placeholder(R.mipmap.article_default).crossFade().into(pdfDetailImage);

        if (!ShareUtil.getBooleanData("isChinese", "languageSelector") && journalLangCode == 5) {
            // For the language-5 case the title is built from the issue number and the year
            // instead of journalTitle.
            pdfDetailTitle.setText("Chinese-English" + " No." + journalLiveIssue + " " + journalYear);

        } else {

            pdfDetailTitle.setText(journalTitle);
        }
        digestAdapter = new PdfDigestAdapter(PdfDetailActivity.this, null, R.layout.activity_pdfdetail_digest_item);
        digestListView.setAdapter(digestAdapter);
        // The header is passed as not selectable and takes list position 0, which is why
        // onItemClick subtracts one.
        mListView.addHeaderView(headView, null, false);
    }

    @SuppressWarnings("Duplicates")
    @OnClick({R.id.pdf_detail_back, R.id.pdf_detail_startReading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pdf_detail_back:
                finish();
                break;
            case R.id.pdf_detail_startReading:
                // A repeat tap within ButtonUtil's interval for this id is ignored.
                if (ButtonUtil.isFastDoubleClick(R.id.pdf_detail_startReading)) {
                    return;
                }
                // flag 0 leads to download and flag 1 to pause. Any other value, which is 2 once
                // the download is complete, opens the reader.
                if (flag == 0) {

                    download();

                    flag = 1;
                } else if (flag == 1) {
                    pauseDownloadPdf();
                    flag = 0;
                } else {
                    readPdf();
                }
                break;
        }
    }

    public void readPdf() {

        Intent intent = new Intent(PdfDetailActivity.this, PdfReadingActivity.class);
        intent.putExtra("journalId", journalId);
        intent.putExtra("journalTitle", journalTitle);
        intent.putExtra("journalCover", coverLink);
        startActivity(intent);
    }

    public void download() {

        // The URL comes from the language code, year and issue. It is kept in the field so
        // pauseDownloadPdf can build a task for the same URL.
        pdfUrl = new PdfUrlUtil().getPdfUrl(journalLangCode, journalYear, journalLiveIssue);

        BaseDownloadTask baseDownloadTask = downloadPdf(pdfUrl, null);
        baseDownloadTask.start();
        // Status 2 in the database makes initView show the pause text if the screen is reopened
        // before completion.
        new DataBaseUtil().ChangeJournalResById(journalId, new Date().getTime(), 2);
        new DataBaseUtil().QueryJournalIsDownLoad(journalId);

        mStartReading.setText(getResources().getString(R.string.downloading));
    }

    public void pauseDownloadPdf() {
        // Builds a task for the stored URL and target path and calls pause on it.
        BaseDownloadTask baseDownloadTask = downloadPdf(pdfUrl, null);
        baseDownloadTask.pause();
        mStartReading.setText(getResources().getString(R.string.pause));
    }

    public BaseDownloadTask downloadPdf(String url, String result) {
        // Asks for storage permission before each task is created.
        PermissionUtil.verifyStoragePermissions(PdfDetailActivity.this);

        // The file goes to /Cim/<journalId>/<journalId>.pdf under external storage. The flag 2
        // handler later lists the sibling directory /Cim/<journalId>/<journalId>.
        return FileDownloader.getImpl().create(url).
                setPath(Environment.getExternalStorageDirectory().getPath() + "/Cim/" + journalId + "/" + journalId + ".pdf")
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // While fewer than 1500000 bytes have arrived, each progress callback
                        // writes the download id and total size to the database.
                        if (soFarBytes < 1500000) {
                            new DataBaseUtil().ChangeJournaldownId(journalId, task.getDownloadId(), totalBytes);
                        }
                        // For example, 450000 of 1500000 bytes gives d = 0.3, so result is "30"
                        // and c is 0. Because 0 is even, both events are posted.
                        double d = (double) soFarBytes / totalBytes;
                        String result = String.valueOf((int) (d * 100));
                        int c = (int) d;
                        if (c % 2 == 0) {
                            EventBus.getDefault().post(new EventUtil(soFarBytes, totalBytes, journalId));
                            EventBus.getDefault().post(new EventDownDate(result, 1, null, journalId));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                        // On completion the code posts full progress and "100" percent, then flag
                        // 2, which switches the button to the reader.
                        EventBus.getDefault().post(new EventUtil(1, 1, journalId));
                        EventBus.getDefault().post(new EventDownDate("100", 1, null, journalId));
                        EventBus.getDefault().post(new EventDownDate("", 2, null, journalId));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        // Status 1 in the database makes initView show the view text the next time
                        // the screen opens.
                        new DataBaseUtil().ChangeJournalResById(journalId, new Date().getTime(), 1);

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PdfDetailActivity.this, ArticleActivity.class);
        // Subtracts one from position to skip the header row.
        String articleLink = ArticleWSHelper.getArticleLink(articles.get(position - 1));

        // With a non-Chinese preference the code sends parentId: the parent's id for language-5
        // articles, otherwise the article's own id. With a Chinese preference it sends articleId.
        if (!ShareUtil.getBooleanData("isChinese", "languageSelector")) {
            if (articles.get(position - 1).getLangCode() == 5) {
                intent.putExtra("parentId", articles.get(position - 1).getParentId());
            } else {
                intent.putExtra("parentId", articles.get(position - 1).getArticleId());
            }
        } else {
            intent.putExtra("articleId", articles.get(position - 1).getArticleId());
        }
        intent.putExtra("coverLink", ArticleWSHelper.getCoverFullUrl(articles.get(position - 1).getCoverLink()));
        intent.putExtra("articleLink", articleLink);
        intent.putExtra("journalTitle",articles.get(position-1).getTitle());
        intent.putExtra("isPush", false);

        startActivity(intent);
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventDownDate event) {
        switch (event.getflag()) {
            case 2:
                Log.i(TAG, "zxz111111111111111111111111xz");
                // Only completion events for this journal change the button.
                if (event.getJournalId().equals(journalId)) {
                    Log.i(TAG, "zxzxz");
                    // Counts the files in the journal's directory. A null listing, such as for a
                    // missing directory, counts as zero.
                    String[] images = new File(Environment.getExternalStorageDirectory().getPath() + "/Cim/" + journalId + "/" + journalId).list();
                    CimApplication.loadImage(images == null ? 0 : images.length, "/Cim/" + journalId + "/" + journalId);
                    mStartReading.setText(getResources().getString(R.string.view_pdf));
                    flag = 2;
                    // Tells other subscribers that this download is over.
                    EventBus.getDefault().post(new DownloadOverEvent(true));
                    isLoadOver = true;
                }
                break;
            case 1:
                // result is stored for any journal, but the button text only changes when the ids
                // match.
                result = event.getMage();
                if (journalId != null) {
                    if (event.getJournalId().equals(journalId)) {


                        mStartReading.setText(getResources().getString(R.string.downloading) + result + "%");
                    }
                }

                break;
            case 3:
                articles = event.getArticles();
                // The adapter and the click handler both use this list, and onItemClick indexes
                // it.
                adapter.updateDataSouce(articles);
                if (articles.size() == 0) {
                    pdfDetailNo.setVisibility(View.VISIBLE);
                } else {
                    pdfDetailNo.setVisibility(View.GONE);
                }
                List<String> digests = new ArrayList<String>();
                // The digest gets at most four titles: 6 articles give 4 titles, and 2 articles
                // give 2.
                if (articles.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        digests.add(articles.get(i).getTitle());
                    }
                } else {
                    for (int i = 0; i < articles.size(); i++) {
                        digests.add(articles.get(i).getTitle());
                    }
                }
                digestAdapter.updateDataSouce(digests);

                break;
            default:
                break;
        }
    }

    /**
     * Applies the last thumb event once, on the next resume. 0 only refreshes, 1 adds one to the
     * matching article (null counts as 0), 2 subtracts one.
     */
    protected void updateRes() {
        if (isThumbUp == 0) {
            adapter.updateDataSouce(articles);
        } else if (isThumbUp == 1) {
            for (Article article : articles) {
                if (article.getArticleId().equals(articleId)) {
                    if (article.getThumbCount() == null) {
                        article.setThumbCount(0);
                    }
                    article.setThumbCount(article.getThumbCount() + 1);
                }
            }
            adapter.updateDataSouce(articles);
        } else if (isThumbUp == 2) {
            for (Article article : articles) {
                if (article.getArticleId().equals(articleId)) {
                    // A missing count is left as is.
                    if (article.getThumbCount() != null)
                        article.setThumbCount(article.getThumbCount() - 1);
                }
            }
            adapter.updateDataSouce(articles);
        }
        isThumbUp = 0;
    }

    /**
     * articleId and isThumbUp are set by the thumb event handler and used by updateRes on the next
     * resume.
     */
    private String articleId;
    private int isThumbUp = 0;

    @Subscribe
    public void onEventMainThread(EventThumbup event) {
        articleId = event.getArticleId();
        // The values are only stored here; the list changes when onResume calls updateRes.
        isThumbUp = event.getIsThumbUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies any pending thumb change each time the activity returns to the foreground.
        updateRes();
    }
}
