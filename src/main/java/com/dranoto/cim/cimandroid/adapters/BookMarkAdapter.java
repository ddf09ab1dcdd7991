/*
 * Binds BookMark items into rows that show the last reading time, cover, title, progress and
 * bookmark count, with labels taken from string resources. Only the time line branches: a
 * timestamp of 0 means reading has not started.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.BookMark;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class BookMarkAdapter extends AdapterSingleViewGeneralAdapter<BookMark> {
    private Context mContext;

    public BookMarkAdapter(Context context, List<BookMark> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }

    @Override
    protected void bindDataSource(ViewHolder holder, BookMark item, int position) {
        // The timestamp is passed to SimpleDateFormat.format as a number of milliseconds. A new
        // formatter with a year, month and day pattern is built on each bind and uses the device's
        // default locale.
        if (item.getLastestTime() != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            String date = format.format(item.getLastestTime());
            holder.setViewText(R.id.bookmark_item_lastTime, mContext.getResources().getString(R.string.last_reading) + ": " + date);

        } else {
            holder.setViewText(R.id.bookmark_item_lastTime, mContext.getResources().getString(R.string.last_reading_not_started));
        }
        // The cover link goes to the holder as stored, with no URL expansion.
        holder.setViewImage(R.id.bookmark_item_image, item.getCoverLink());
        holder.setViewText(R.id.bookmark_item_title, item.getTitle());
        // Shows position and progress joined by a slash; for example, position 3 and progress 10
        // read "3/10".
        holder.setViewText(R.id.bookmark_item_progress, mContext.getResources().getString(R.string.reading_progress) + ": " + item.getPosition() + "/" + item.getProgress());
        holder.setViewText(R.id.bookmark_item_number, mContext.getResources().getString(R.string.bookmark_count) + ": " + String.valueOf(item.getBookMarkNum()));
    }
}
