/*
 * Shows each Hsk item as a single line of text through the AdapterSingleViewGeneralAdapter base.
 * It picks the Chinese or English title according to the device locale, captured once when the
 * adapter is built.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Hsk;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.util.List;

public class HskAdapter extends AdapterSingleViewGeneralAdapter<Hsk> {

    private final String language;

    public HskAdapter(Context context, List<Hsk> dataSource, @LayoutRes int itemLayoutRes) {
        super(context, dataSource, itemLayoutRes);
        language = context.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Hsk data, int position) {
        // endsWith accepts a language code of exactly "zh" as well as any longer code ending in
        // those letters.
        if (language.endsWith("zh")) {
            holder.setViewText(R.id.item_nationality_tv, data.getTitle());
        }else {
            holder.setViewText(R.id.item_nationality_tv, data.getTitleEn());
        }
    }

}
