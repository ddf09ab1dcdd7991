/*
 * Lists the page images of one journal, stored on external storage under Cim/journalId/journalId,
 * as a grid that switches between all pages and bookmarked pages. initView builds the page list
 * once, and loadBookMark maps the stored bookmark indexes onto it. flag records which mode the
 * grid is in, so onItemClick can turn a grid position into a page index. When started with
 * isLoadMark, a tap opens PdfReadingActivity at that page; otherwise the page goes back to the
 * caller with result code 2.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.PdfImageAdapter;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ListToStringUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class AllPdfPageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.allPdfPage_gridView)
    GridView mGridView;
    @BindView(R.id.allPdfPage_back)
    TextView mBack;
    @BindView(R.id.allPdfPage_all)
    ImageView mPageAll;
    @BindView(R.id.allPdfPage_mark)
    ImageView mPageMark;

    private PdfImageAdapter adapter;
    private List<String> list;
    /**
     * Comes from the starting intent and names the storage directory, the bookmark row and the
     * journal row.
     */
    private String journalId;
    /**
     * 0 means the grid shows all pages, so position is the page index. 1 means it shows bookmarks,
     * so position indexes markedPages.
     */
    private int flag = 0;
    private List<Object> markedPages;
    private Integer page;
    /**
     * Set by the caller. True shows bookmarks first and opens the reader on a tap; false shows all
     * pages and returns the tapped page as a result.
     */
    private boolean isLoadMark;
    private static final String TAG = AllPdfPageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pdf_page);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        journalId = extras.getString("journalId");
        isLoadMark = extras.getBoolean("isLoadMark");
        adapter = new PdfImageAdapter(this, null, R.layout.pdfallpage_item);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);

        File fileDir = new File(Environment.getExternalStorageDirectory().getPath()
                + "/Cim/" + journalId + "/" + journalId);

        list = new ArrayList<>();
        //collect the page images stored in the journal directory
        if (fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            // listFiles has no order: the pages were written in page order, so sort by write time
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
                }
            });
            for (File childDir : files) {
                // Each entry joins journalId, a space and the file name. The extension check on
                // the joined string therefore matches the file name's ending.
                String imageName = journalId + " " + childDir.getName();
                if (imageName.endsWith(".jpg")
                        || imageName.endsWith(".jpeg")
                        || imageName.endsWith(".png")) {
                    list.add(imageName);
                }
            }
        }

        if (isLoadMark) {
            loadBookMark();
        } else {
            adapter.updateDataSouce(list);
        }
    }

    /**
     * The all button resets flag to 0 along with the data. The mark button sets flag to 1 only
     * when bookmarks exist.
     */
    @OnClick({R.id.allPdfPage_back, R.id.allPdfPage_all, R.id.allPdfPage_mark})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.allPdfPage_all:
                adapter.updateDataSouce(list);
                flag = 0;
                break;
            case R.id.allPdfPage_back:
                finish();
                break;
            case R.id.allPdfPage_mark:
                loadBookMark();
                break;
        }
    }

    public void loadBookMark() {
        // The bookmark string is read fresh on each call, so markedPages always reflects the
        // stored bookmarks at the time of the tap.
        String pageI = new DataBaseUtil().QueryBookMarkById(journalId);
        // Bookmarks are stored as a list of page indexes into list. A page whose image is not
        // rendered yet is left out of the grid and of markedPages, so positions still match.
        markedPages = ListToStringUtil.StringToList(pageI);
        if (markedPages != null) {
            List<String> markList = new ArrayList<>();
            for (int i = 0; i < markedPages.size(); i++) {
                // Indexes at or past list.size() are removed, and i is decremented so the element
                // shifted into slot i is not skipped. For example, ["2","9","4"] with 5 pages
                // gives markList of pages 2 and 4 and leaves markedPages as ["2","4"].
                if (Integer.parseInt((String) markedPages.get(i)) >= list.size()) {
                    markedPages.remove(i--);
                    continue;
                }
                markList.add(list.get(Integer.parseInt((String) markedPages.get(i))));
                Log.d(TAG, "onClick: " + markedPages.size());
            }
            adapter.updateDataSouce(markList);
            flag = 1;
        } else {
            Toast.makeText(AllPdfPageActivity.this,getResources().getString(R.string.no_bookmark), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In bookmark mode the position is mapped through markedPages. For example, bookmarks ["3",
        // "7"] with a tap at position 1 give page 7.
        if (flag == 0) {
            page = position;
        } else {
            page = Integer.parseInt((String) markedPages.get(position));
        }
        if (isLoadMark) {

            // The journal row is looked up to pass its title and full cover URL on to the reader.
            Journal journal = new DataBaseUtil().QueryJournalResById(journalId);
            Intent intent = new Intent(this,PdfReadingActivity.class);
            intent.putExtra("page", page);
            intent.putExtra("journalId", journalId);
            intent.putExtra("journalTitle", journal.getTitle());
            intent.putExtra("journalCover",JournalWSHelper.getCoverFullUrl(journal.getCover()));
            intent.putExtra("isLoadMark",true);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("page", page);
            // Returns the page with result code 2 and closes, instead of opening a reader.
            setResult(2, intent);
            finish();
        }
    }
}
