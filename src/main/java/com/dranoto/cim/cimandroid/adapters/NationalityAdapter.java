/*
 * Fills each nationality row with a Chinese or English title, chosen by the device language read
 * once in the constructor.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Nationality;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.util.List;

public class NationalityAdapter extends AdapterSingleViewGeneralAdapter<Nationality>{
    private final String language;

    public NationalityAdapter(Context context, List<Nationality> mData, int viewId) {
        super(context, mData, viewId);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        language = config.locale.getLanguage();
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Nationality nationality, int position) {
        // A language code ending in zh picks getTitle, and any other code picks getTitleEn. A
        // locale change after construction is not seen by this adapter.
        if (language.endsWith("zh")) {
            holder.setViewText(R.id.item_nationality_tv,nationality.getTitle());
        } else {
            holder.setViewText(R.id.item_nationality_tv,nationality.getTitleEn());
        }
    }
}
