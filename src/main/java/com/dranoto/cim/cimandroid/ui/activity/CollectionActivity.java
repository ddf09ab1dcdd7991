/*
 * Lists the user's favourite records and opens the matching article or push in ArticleActivity
 * when a row is tapped. Records come from the local database. When that query returns null,
 * getRecords asks the web service for the user's favourites, and the reply replaces the list.
 * onResume re-queries the database each time. Every path that changes the list sets the records
 * field, the adapter and the empty-state text together, so goArticle's index into records points
 * at the tapped row. goArticle turns a record into Intent extras according to its reference type
 * and the stored language flag.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.CollectionAdapter;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.utils.UrlUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.dranoto.cim.cimandroid.webref.RecordWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class CollectionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "CollectionActivity";

    @BindView(R.id.activity_collection_back)
    TextView mBack;

    @BindView(R.id.activity_collection_list)
    ListView mCollectionList;

    @BindView(R.id.activity_collection_no)
    TextView mCollectionNo;

    private CollectionAdapter adapter;
    private List<Record> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        adapter = new CollectionAdapter(this, null, R.layout.fragment_mine_collection_item);
        mCollectionList.setAdapter(adapter);
        mCollectionList.setOnItemClickListener(this);
        // Only a null result triggers the network fetch; an empty list simply shows the
        // empty-state text.
        records = new DataBaseUtil().QueryRecords();
        if (records != null) {
            adapter.updateDataSouce(records);
            for (int i = 0; i < records.size(); i++) {
            }
        } else {
            getRecords();
        }
        // This runs right after the asynchronous fetch starts; the reply and each resume set the
        // empty-state text again for the list they show.
        if (records == null || records.size() == 0) {
            mCollectionNo.setVisibility(View.VISIBLE);
        } else {
            mCollectionNo.setVisibility(View.GONE);
        }
    }

    public void getRecords() {
        // The stored user id selects whose favourites are fetched. The request runs
        // asynchronously, and its reply arrives through the callback below.
        String userId = ShareUtil.getStringData("USERID", "user");
        RecordWSHelper.getByUserAndType(userId, "favorite", new Callback<List<Record>>() {
            @Override
            public List<Record> parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure only a toast is shown; records and the list keep whatever they held.
                Toast.makeText(CollectionActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(List<Record> response) {
                // goArticle reads the records field, so it must hold the list the adapter shows.
                records = response;
                adapter.updateDataSouce(records);
                mCollectionNo.setVisibility(records == null || records.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.activity_collection_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        goArticle(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so whichever comes later, this query or a
        // network reply, decides what the list shows.
        records = new DataBaseUtil().QueryRecords();
        adapter.updateDataSouce(records);
        mCollectionNo.setVisibility(records == null || records.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void goArticle(int p) {
        Intent intent = new Intent(CollectionActivity.this, ArticleActivity.class);
        // p is the tapped row index, which is valid because records is the list last given to the
        // adapter.
        Record record = records.get(p);
        String refId = record.getRefId();
        // For a push record, refId is parsed as a numeric push id, and parseInt throws
        // NumberFormatException if it is not a decimal integer. Other types look refId up as an
        // article id.
        if (record.getRefType().equals("push")) {
            int pushId = Integer.parseInt(refId);
            Push push = new DataBaseUtil().QueryPushById(pushId);
            intent.putExtra("articleId", String.valueOf(push.getPushId()));
            intent.putExtra("isPush", true);
            intent.putExtra("journalTitle", push.getTitle());
            // In Chinese mode the link is built from the push id. Otherwise it points at the
            // stored article behind the push, and it is left out if that article is not stored
            // locally.
            Boolean isChinese= ShareUtil.getBooleanData("isChinese","languageSelector");
            if(isChinese){
                intent.putExtra("articleLink", UrlUtil.getPushUrl(push.getPushId()));
            }else{
                Article ar = new DataBaseUtil().QueryArticleResById(push.getArticleId());
                if(ar!=null){
                    intent.putExtra("articleLink", ArticleWSHelper.getArticleLink(ar));
                }
            }
        } else {
            Article ar = new DataBaseUtil().QueryArticleResById(refId);
            // An article that its row has not fetched and stored yet has nothing to open.
            if (ar == null) {
                return;
            }
            String articleLink = ArticleWSHelper.getArticleLink(ar);
            Boolean isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
            // The same article id is passed under a different extra name depending on the flag:
            // parentId when not Chinese, articleId when Chinese.
            if (!isChinese) {
                intent.putExtra("parentId", ar.getArticleId());
            } else {
                intent.putExtra("articleId", ar.getArticleId());
            }
            intent.putExtra("articleLink", articleLink);
            intent.putExtra("isPush", false);

        }
        // Push records reach this point even when no articleLink was added; only the article
        // branch returns early.
        startActivity(intent);

    }
}
