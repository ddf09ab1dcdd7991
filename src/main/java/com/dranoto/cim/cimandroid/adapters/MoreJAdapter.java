/*
 * Binds each Journal into a RecyclerView row that shows only its cover image. The image address is
 * built by JournalWSHelper.getCoverFullUrl from the journal's cover value; inflating and holding
 * the rows is left to the RecyclerSingleViewGeneralAdapter base.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.utils.RecyclerSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;

import java.util.List;

public class MoreJAdapter  extends RecyclerSingleViewGeneralAdapter<Journal> {

    public MoreJAdapter(Context context, List<Journal> dataSource, @LayoutRes int itemLayoutRes) {
        super(context, dataSource, itemLayoutRes);
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Journal data, int position) {
        holder.setViewImage(R.id.morejournal_image,JournalWSHelper.getCoverFullUrl(data.getCover()));
    }

}
