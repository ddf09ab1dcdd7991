/*
 * Lists web links fetched from a web service. On a tap it opens the row's web link in a browser
 * through an ACTION_VIEW intent. When the row has no web link, it shows the row's QR image in a
 * dialog loaded with Glide. The adapter starts empty and is filled from the response. The same
 * list is then passed through mHandler as message 1007 and stored in links, which onItemClick
 * reads by position. The back view only closes the screen.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.LinkAdapter;
import com.dranoto.cim.cimandroid.model.Link;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.dranoto.cim.cimandroid.webref.LinkWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class LinkActivity extends AppCompatActivity implements Handler.Callback, AdapterView.OnItemClickListener {
    private static final String TAG = "LinkActivity" ;
    @BindView(R.id.link_list)
    ListView mLinkList;
    @BindView(R.id.link_back)
    TextView mBack;
    private LinkAdapter adapter;
    private List<Link> links;
    private Dialog dia;
    /**
     * The Handler is built on the thread that creates the activity, with this activity as its
     * callback, so message 1007 is handled by handleMessage.
     */
    private Handler mHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The adapter is attached with no data, so the list stays empty until the request answers.
        adapter = new LinkAdapter(this, null, R.layout.activity_link_item);
        mLinkList.setAdapter(adapter);
        mLinkList.setOnItemClickListener(this);

        LinkWSHelper.getAll(new Callback(){
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object o) {
                List<Link> links = (List<Link>) o;
                adapter.updateDataSouce(links);
                Message msg = mHandler.obtainMessage();
                // 1007 tags the message that carries the link list; handleMessage ignores any
                // other what value.
                msg.what = 1007;
                msg.obj = links;
                mHandler.sendMessage(msg);
            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }
        });

    }

    @OnClick(R.id.link_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取链接字段，然后打开浏览器访问
        String webLink = links.get(position).getWebLink();
        if (webLink != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webLink));
            startActivity(intent);
        } else {
            // Rows without a web link use their QR link instead, passed through
            // ArticleWSHelper.getCoverFullUrl before loading.
            String imageUrl = ArticleWSHelper.getCoverFullUrl(links.get(position).getQrLink());
            showImage(imageUrl);
        }


    }

    public void showImage(String imageUrl) {
        dia = new Dialog(this, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.popupwindow);//初始化view
        ImageView image = (ImageView) dia.findViewById(R.id.popup_image);
        Glide.with(this).load(imageUrl).into(image);
        dia.setCanceledOnTouchOutside(true);
        Window window = dia.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog window is placed at offset 0, 40 from its gravity point, and
        // onWindowAttributesChanged applies the new position.
        wl.x = 0;
        wl.y = 40;
        dia.onWindowAttributesChanged(wl);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1007) {
            links = (List<Link>) msg.obj;
        }
        // Returning false lets the Handler's own handleMessage run as well. For this plain Handler
        // that adds nothing.
        return false;
    }
}
