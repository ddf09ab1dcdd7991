/*
 * Shows page images stored on external storage. Each item names its folder and its file as one
 * space-separated string.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.util.List;

public class PdfImageAdapter extends AdapterSingleViewGeneralAdapter<String> {
    public PdfImageAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    protected void bindDataSource(ViewHolder holder, String s, int position) {

        Log.i("PdfImageAdapter",s);
        String[] name = s.split(" ");

        // A file name shorter than 8 characters gets a caption made by dropping its last four
        // characters, so "12.jpg" shows "12". Names of 8 or more characters hide the caption.
        if (name[1].length() < 8) {
            TextView textView = (TextView) holder.getView(R.id.allPdfPage_tv);
            textView.setVisibility(View.VISIBLE);
            holder.setViewText(R.id.allPdfPage_tv, name[1].substring(0, name[1].length() - 4));
        } else {
            TextView textView = (TextView) holder.getView(R.id.allPdfPage_tv);
            textView.setVisibility(View.GONE);
        }

        // For the item "abc 12.jpg", the image is read from the external storage path
        // /Cim/abc/abc/12.jpg.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/Cim/" + name[0] + "/" + name[0] + "/" + name[1];

        holder.setViewImage(R.id.allPdfPage_image, path);
    }
}
