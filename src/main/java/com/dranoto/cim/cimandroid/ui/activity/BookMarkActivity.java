/*
 * Lists the bookmarks stored in the local database and opens the bookmarked journal's PDF page
 * view when a row is tapped. The adapter starts empty in initView and is refilled from a fresh
 * query both there and in onResume. This keeps the bookmarks field and the adapter's rows in step,
 * so a click position indexes the same entry. An empty-state text is shown whenever the query
 * yields null or no rows.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.BookMarkAdapter;
import com.dranoto.cim.cimandroid.model.BookMark;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;

import java.util.List;

public class BookMarkActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "BookMarkActivity";
    @BindView(R.id.activity_bookmark_back)
    TextView mBack;

    @BindView(R.id.activity_bookmark_list)
    ListView mList;

    @BindView(R.id.activity_bookmark_no)
    TextView mBookmarkNo;

    private BookMarkAdapter adapter;
    private List<BookMark> bookMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The adapter is built with no data so the list can be attached before the query runs.
        adapter=new BookMarkAdapter(this,null,R.layout.fragment_mine_bookmark_item);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        bookMarks=new DataBaseUtil().QueryBookMark();
        if (bookMarks == null || bookMarks.size() == 0) {
            mBookmarkNo.setVisibility(View.VISIBLE);

        } else {
            mBookmarkNo.setVisibility(View.GONE);
            // Only a non-empty result is pushed to the adapter here, while onResume pushes every
            // result, null included.
            adapter.updateDataSouce(bookMarks);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every resume so the list and the empty-state text reflect the current
        // database.
        bookMarks=new DataBaseUtil().QueryBookMark();
        adapter.updateDataSouce(bookMarks);
        mBookmarkNo.setVisibility(bookMarks == null || bookMarks.size() == 0 ? View.VISIBLE : View.GONE);
    }
    @OnClick(R.id.activity_bookmark_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index in the adapter, which was last filled from this same list, so
        // the lookup matches the tapped row.
        BookMark bookMark=bookMarks.get(position);
        if (bookMark!=null){
            Intent intent=new Intent(BookMarkActivity.this,AllPdfPageActivity.class);
            // The PDF screen receives only the journal id and a flag set to true; the bookmark
            // object itself is not passed.
            intent.putExtra("journalId",bookMark.getJournalId());
            intent.putExtra("isLoadMark",true);
            startActivity(intent);
        }else{
            // A null entry in the list is reported with a toast instead of opening the viewer.
            Toast.makeText(BookMarkActivity.this,getResources().getString(R.string.deal_pdf),Toast.LENGTH_SHORT).show();
        }
    }
}
