package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：系统分享面板
 */
public class OneKeyShareUtil {

    /**
     * Shares the title and the link as text through Android's share sheet. Both callers give the
     * same link twice; the image is not sent.
     */
    public static void showShare(Context context, String title, String titleUrl, String url, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title != null ? title + " " + url : url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
