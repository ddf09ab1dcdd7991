package com.dranoto.cim.cimandroid.custom;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoto.cim.cimandroid.ui.activity.ShowWebImageActivity;

/**
 * 文章页面的 WebViewClient：点击图片链接时全屏显示图片
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * A link to a .jpg/.jpeg/.png/.gif opens ShowWebImageActivity with the URL as extra "image";
     * other links load in the page.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toLowerCase().matches(".+\\.(jpg|jpeg|png|gif)(\\?.*)?")) {
            Intent intent = new Intent(view.getContext(), ShowWebImageActivity.class);
            intent.putExtra("image", url);
            view.getContext().startActivity(intent);
            return true;
        }
        return false;
    }
}
