/*
 * Shows the latest notices in a list and opens a detail screen for the one tapped. onCreate binds
 * the views, initView attaches an adapter that starts with no data, and initsetUp asks
 * NoticeWSHelper for the latest notices. The response fills the shared notices field and the
 * adapter, and then a handler message toggles the empty-state text. Item taps read from that same
 * notices field by position and pass the notice's fields to MessageDetailActivity as extras.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.MessageAdapter;
import com.dranoto.cim.cimandroid.model.Notice;
import com.dranoto.cim.cimandroid.webref.NoticeWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.activity_collection_back)
    TextView mBack;
    @BindView(R.id.activity_message_list)
    ListView mMessageList;
    @BindView(R.id.activity_message_no)
    TextView activityMessageNo;
    private final static String TAG = "MessageActivity";
    private ArrayList<Notice> notices;
    private MessageAdapter adapter;

    /**
     * Shows the empty-state text when the list is null or empty and hides it otherwise; the what
     * code 1021 set by the sender is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<Notice> list = (List<Notice>) msg.obj;
            if (list == null || list.size() == 0) {
                activityMessageNo.setVisibility(View.VISIBLE);
            } else {
                activityMessageNo.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        initsetUp();
    }

    private void initsetUp() {
        NoticeWSHelper.getLatest(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                // onItemClick indexes into this field by list position, so it must hold the same
                // list the adapter shows.
                notices = (ArrayList<Notice>) response;
                adapter.updateDataSouce(notices);
                Message msg = mHandler.obtainMessage();
                msg.what = 1021;
                msg.obj = notices;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void initView() {

        // Starts with a null data source; updateDataSouce supplies the list once the response
        // arrives.
        adapter = new MessageAdapter(this, null, R.layout.activity_message_item);
        mMessageList.setAdapter(adapter);
        mMessageList.setOnItemClickListener(this);

    }


    @OnClick(R.id.activity_collection_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notice notice = notices.get(position);
        Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
        intent.putExtra("title", notice.getTitle());
        intent.putExtra("source", notice.getSource());
        intent.putExtra("content", notice.getContent());
        // These extras keys must match the ones MessageDetailActivity reads; it reads time as a
        // long count of seconds.
        intent.putExtra("time", notice.getCreateTime());
        startActivity(intent);
    }
}
