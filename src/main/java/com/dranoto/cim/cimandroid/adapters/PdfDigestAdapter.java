/*
 * Binds each digest string into its row text, prefixed by two spaces so every entry starts
 * indented.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.util.List;

public class PdfDigestAdapter extends AdapterSingleViewGeneralAdapter<String> {


    public PdfDigestAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    protected void bindDataSource(ViewHolder holder, String digest, int position) {
        holder.setViewText(R.id.pdf_detail_digest_text, "  " + digest);
    }
}
