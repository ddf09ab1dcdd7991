/*
 * Shows a server page for contributions or for about-us in a WebView with JavaScript and zoom
 * enabled. initView picks the page from an int in the launching intent, and it adds "?langType=en"
 * when the stored language flag is not Chinese. Links load inside the WebView, except mailto
 * links, which go to a mail app. The back button finishes the activity.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

/**
 * 投稿和关于我们界面
 *
 */
public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";
    @BindView(R.id.cim_webView)
    WebView mWebView;
    @BindView(R.id.web_back)
    TextView mBack;
    @BindView(R.id.web_title)
    TextView mTitle;


    /**
     * Page selector taken from the intent: 0 selects contribute and 2006 selects about; any other
     * value loads nothing.
     */
    private int loadCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 设置支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置显示缩放按钮，支持缩放
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置H5页面在Webview中打开，而不是跳转到系统默认浏览器
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // mailto links open a mail app through ACTION_SENDTO, when there is one. Every other
                // url loads in this WebView. Returning true stops the WebView from also loading the
                // original url.
                if (url.startsWith("mailto:")) {

                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    // Without a matching app, the mailto link is simply ignored.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }

                } else {

                    view.loadUrl(url);

                }

                return true;
            }
        });

        Bundle bundle = getIntent().getExtras();
        // /app/contribute 为投稿界面，/app/about 为关于我们界面
        loadCode = bundle.getInt("/app/contribute");
        loadCode = bundle.getInt("/app/about");
        boolean isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        switch (loadCode) {
            case 0:
                mTitle.setText(R.string.contribute);
                if (isChinese) {
                    // The host comes from the cim.server system property, with a built-in default.
                    mWebView.loadUrl(System.getProperty("cim.server", "http://wx.journal.example") + "/app/contribute");
                } else {
                    mWebView.loadUrl(System.getProperty("cim.server", "http://wx.journal.example") + "/app/contribute?langType=en");
                }
                break;
            case 2006:
                mTitle.setText(R.string.aboutUs);
                if (isChinese) {
                    mWebView.loadUrl(System.getProperty("cim.server", "http://wx.journal.example") + "/app/about");
                } else {
                    mWebView.loadUrl(System.getProperty("cim.server", "http://wx.journal.example") + "/app/about?langType=en");
                }
                break;
        }
    }

    @OnClick(R.id.web_back)
    public void onClick() {
        finish();
    }
}
