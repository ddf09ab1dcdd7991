/*
 * Binds each Notice into a row showing its title, its source after the prefix "From : ", and its
 * creation day formatted as year-month-day, all through the generic single-view base adapter.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Notice;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter  extends AdapterSingleViewGeneralAdapter<Notice>{

    public MessageAdapter(Context context, List<Notice> dataSource, @LayoutRes int itemLayoutRes) {
        super(context, dataSource, itemLayoutRes);
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Notice data, int position) {
        holder.setViewText(R.id.message_title, data.getTitle());
        holder.setViewText(R.id.message_source,"From : "+data.getSource());
        // A new formatter is made per bind with the default time zone and locale, so the day shown
        // for one createTime can differ between devices in different zones.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        // createTime is in seconds
        holder.setViewText(R.id.message_time, simpleDateFormat.format(data.getCreateTime()*1000L));
    }
}
