/*
 * Displays one notice whose title, source, content and creation time arrive as intent extras from
 * the notice list, with a back button that closes the screen.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;

import java.text.SimpleDateFormat;

public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.allJournal_back)
    TextView allJournalBack;
    @BindView(R.id.message_detail_from)
    TextView messageDetailFrom;
    @BindView(R.id.message_detail_title)
    TextView messageDetailTitle;
    @BindView(R.id.message_detail_content)
    TextView messageDetailContent;
    @BindView(R.id.message_detail_time)
    TextView messageDetailTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The keys read here must match those MessageActivity puts; a missing long time reads as
        // 0.
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("title");
        String source = bundle.getString("source");
        String content = bundle.getString("content");
        long time = bundle.getLong("time");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // time 以秒为单位
        String times = simpleDateFormat.format(time * 1000);
        messageDetailContent.setText(content);
        messageDetailFrom.setText("From : " + source);
        messageDetailTitle.setText(title);
        messageDetailTime.setText(times);
    }

    @OnClick(R.id.allJournal_back)
    public void onClick() {
        finish();
    }
}
