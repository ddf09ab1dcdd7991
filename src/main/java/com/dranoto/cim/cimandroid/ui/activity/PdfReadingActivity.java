/*
 * Shows a downloaded journal PDF and lets the reader toggle bookmarks on pages. onCreate binds the
 * views and reads the journal id, title, cover, bookmark flag and page from the launch extras. It
 * then loads the file from external storage, with this activity registered for load, page-change
 * and scroll callbacks. onPageChanged records the current page and page count and sets the
 * bookmark icon from the stored marks. The mark button reloads marks from the database, toggles
 * the current page, and saves the result or deletes the record. The detail button opens a page
 * list whose result jumps the viewer to a chosen page.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.BookMark;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ListToStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PdfReadingActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageScrollListener {

    private static final String TAG = "PdfReadingActivity";

    /**
     * Set from the "isLoadMark" extra; when true the document opens at the passed page instead of
     * page 0.
     */
    private boolean isLoadMark = false;
    private String journalId;
    private String journalTitle;
    /**
     * Current zero-based page, updated by onPageChanged and used by the mark toggle and as the
     * saved position.
     */
    private int page;
    /**
     * Bookmarked pages for this journal, rebuilt from the database by getMarks before each toggle;
     * null until the mark button is first pressed.
     */
    private List<Integer> pages;
    private String pageList;
    /**
     * Page count reported by the viewer, stored as the bookmark's progress.
     */
    private int pageCount;
    private String journalCover;

    @BindView(R.id.pdf_reading_back)
    TextView mBack;
    @BindView(R.id.pdf_reading_detail)
    ImageView mDetail;
    @BindView(R.id.pdf_reading_mark)
    ImageView mMark;
    @BindView(R.id.pdfView)
    PDFView mPdfView;
    /**
     * Full path of the opened PDF, also shown in the title.
     */
    private String pdfFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reading);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        journalId = bundle.getString("journalId");
        journalTitle = bundle.getString("journalTitle");
        journalCover = bundle.getString("journalCover");
        isLoadMark = bundle.getBoolean("isLoadMark");
        // This local is separate from the page field, which is only set later by onPageChanged.
        int page = bundle.getInt("page");
        mPdfView.jumpTo(page);

        // Example: extras with isLoadMark true and page 5 open the document at page 5; without the
        // flag it opens at page 0 whatever page holds.
        if (isLoadMark) {
            displayFromFile(journalId, page);
        } else {
            displayFromFile(journalId, 0);
        }
    }

    private void displayFromFile(String journalId, int page) {
        try {
            // The path is external storage + /Cim/<journalId>/<journalId>.pdf, so journal "42"
            // reads Cim/42/42.pdf.
            pdfFileName = Environment.getExternalStorageDirectory().getPath() + "/Cim/" + journalId + "/" + journalId + ".pdf";
            Log.i("zxc", pdfFileName);
            File file = new File(pdfFileName);
            // Pages swipe horizontally with double tap enabled; registering this activity for page
            // changes is what keeps page, pageCount and the bookmark icon current.
            mPdfView.fromFile(file)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(page)
                    .onLoad(this)
                    .onPageChange(this)
                    .onPageScroll(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        } catch (Exception e) {
            // Failures are only logged; the activity stays open without a loaded document.
            Log.i("zxc", e.toString());
            e.printStackTrace();
        }
    }

    @OnClick({R.id.pdf_reading_back, R.id.pdf_reading_detail, R.id.pdf_reading_mark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pdf_reading_back:
                finish();
                break;
            case R.id.pdf_reading_detail:
                Intent intent = new Intent(this, AllPdfPageActivity.class);
                intent.putExtra("journalId", journalId);
                // Request code 1 is matched in onActivityResult, which also expects result code 2
                // and a "page" extra.
                startActivityForResult(intent, 1);
                break;
            case R.id.pdf_reading_mark:
                // Reloads pages from the database first, so the toggle works on the stored marks
                // rather than an earlier list.
                getMarks();
                // Example: stored marks [2, 7] on page 7 remove 7 and show the empty icon; on page
                // 3 they add 3 and show the filled icon.
                if (!pages.contains(page)) {
                    pages.add(page);
                    mMark.setImageResource(R.mipmap.bookmark_yes);
                } else {
                    // Walks backwards so removing an index does not skip the next element, which
                    // drops every copy of page.
                    for (int i = pages.size() - 1; i >= 0; i--) {
                        if (page == pages.get(i)) {
                            pages.remove(i);
                            mMark.setImageResource(R.mipmap.bookmark_no);
                        }
                    }
                }
                AddMark();
                break;
            default:

                break;
        }
    }

    //添加书签到数据库
    private void AddMark() {
        // Copies pages without duplicates, keeping first-seen order, so the mark count and stored
        // string list each page once.
        List<Integer> list = new ArrayList<>();
        for (Integer integer : pages) {
            if (!list.contains(integer)) {
                list.add(integer);
            }
        }
        // An empty list means the last mark was removed, so the journal's bookmark record is
        // deleted instead of saved.
        if (list.size() != 0) {
            pageList = ListToStringUtil.ListToString(list);
            BookMark bookMark = new BookMark();
            // Both the id and the latest time come from the current time in milliseconds.
            bookMark.setId(new Date().getTime());
            bookMark.setJournalId(journalId);
            bookMark.setProgress(pageCount);
            bookMark.setBookMarkNum(list.size());
            bookMark.setTitle(journalTitle);
            bookMark.setLastestTime(new Date().getTime());
            bookMark.setPosition(String.valueOf(page));
            bookMark.setMarks(pageList);
            bookMark.setCoverLink(journalCover);
            DataBaseUtil dataBaseUtil = new DataBaseUtil();
            dataBaseUtil.AddBookMarkRes(bookMark);
        } else {
            DataBaseUtil dataBaseUtil = new DataBaseUtil();
            dataBaseUtil.deleBookMarkRes(journalId);
        }
    }

    //查询页面已有页码书签并集合赋值给pages
    private void getMarks() {
        pages = new ArrayList<>();
        DataBaseUtil dataBaseUtil = new DataBaseUtil();
        // A null result means the journal has no stored marks, which leaves pages empty.
        String Markes = dataBaseUtil.QueryBookMarkById(journalId);
        if (Markes != null) {
            List<?> res = ListToStringUtil.StringToList(Markes);
            for (Object string : res) {
                // Each element is turned back into an int through its string form; a non-numeric
                // element throws NumberFormatException.
                pages.add(Integer.parseInt(String.valueOf(string)));
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The title shows the file path and a one-based page, e.g. zero-based page 0 of 12 reads
        // "<path> 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
        this.page = page;
        this.pageCount = pageCount;
        DataBaseUtil dataBaseUtil = new DataBaseUtil();
        String bookMark = dataBaseUtil.QueryBookMarkById(journalId);

        // With no stored record, the icon is left as it was.
        if (bookMark != null) {
            // Stored marks are compared as text: "L" characters are stripped, the rest is split on
            // "#", and the parts are matched against the decimal page number.
            List<String> split_marks = Arrays.asList(bookMark.replace("L", "").split("#"));
            if (split_marks.contains(String.valueOf(page))) {
                mMark.setImageResource(R.mipmap.bookmark_yes);
            } else {
                mMark.setImageResource(R.mipmap.bookmark_no);
            }
        }
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 已选择要加载的页码
        if (requestCode == 1 && resultCode == 2 && data != null) {
            int intExtra = data.getIntExtra("page", 0);
            mPdfView.jumpTo(intExtra);
        }

    }
}
