/*
 * Shows each Language item as one line of text through the AdapterSingleViewGeneralAdapter base.
 * It uses the Chinese or English name according to the device locale, which is captured once in
 * the constructor, so a locale change needs a new adapter.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.util.List;

public class LanguageAdapter extends AdapterSingleViewGeneralAdapter<Language> {

    private final String language;

    public LanguageAdapter(Context context, List<Language> dataSource, @LayoutRes int itemLayoutRes) {
        super(context, dataSource, itemLayoutRes);
        language = context.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Language data, int position) {
        // Any language code ending in "zh", including exactly "zh", selects nameCn; every other
        // code falls back to nameEn.
        if (language.endsWith("zh")) {
            holder.setViewText(R.id.item_language_tv, data.getNameCn());
        }else {
            holder.setViewText(R.id.item_language_tv, data.getNameEn());
        }
    }

}
