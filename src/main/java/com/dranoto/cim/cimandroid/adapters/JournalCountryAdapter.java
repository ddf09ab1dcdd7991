/*
 * Lists Language entries as selectable country labels in a RecyclerView and keeps one Boolean per
 * row in isClicks to mark the selected one. A tap clears every flag, sets the tapped row's flag,
 * redraws all rows and passes that row's Language to an OnItemClickListener2. The label text and
 * tag follow the stored isChinese flag, which is read again on every bind.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class JournalCountryAdapter extends RecyclerView.Adapter<JournalCountryAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "JournalCountryAdapter";
    private LayoutInflater inflater;
    private List<Language> data;
    private RecyclerView mRecycler;
    private OnItemClickListener2 listener;
    private boolean isChinese;
    /**
     * Matched to data by index and sized only once, in the constructor, so the data list must keep
     * its length for as long as the adapter is used.
     */
    private List<Boolean> isClicks;

    public void setListener2(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public JournalCountryAdapter(Context mContext, List<Language> data) {
        this.data = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isClicks=new ArrayList<>();
        // Requires a non-null list; every row starts unselected, so no label is highlighted until
        // the first tap.
        for (int i = 0; i <data.size() ; i++) {
            isClicks.add(false);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public JournalCountryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_all_selecet_country, parent, false);
        view.setOnClickListener(this);

        return new JournalCountryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JournalCountryAdapter.ViewHolder holder, final int position) {
        // Re-read on each bind, so a language switch shows on the next redraw without building a
        // new adapter.
        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        if (isChinese) {
            holder.select.setText(data.get(position).getNameCn());
            // Chinese names get a width of 60 and short English names 100, both in pixels as
            // TextView.setWidth takes them. In English mode the tag holds the full English name
            // while the text shows the short one.
            holder.select.setWidth(60);
            holder.select.setTag(data.get(position).getNameCn());
        } else {
            holder.select.setText(data.get(position).getShortEn());
            holder.select.setWidth(100);
            holder.select.setTag(data.get(position).getNameEn());
        }
        // The selected row gets recyclerview_selector; every other row is reset to
        // recyclerview_selector_defult, which recycled views need so they don't keep an old
        // highlight.
        if (isClicks.get(position)) {
            holder.select.setBackgroundResource(R.drawable.recyclerview_selector);
        }
        else {
            holder.select.setBackgroundResource(R.drawable.recyclerview_selector_defult);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecycler = recyclerView;
    }



    @Override
    public void onClick(View view) {

        int position = mRecycler.getChildAdapterPosition(view);;
        // Selection changes only while a listener is set and the view still has a position (none while
        // a full rebind is pending). Otherwise a click does nothing.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            for (int i = 0; i < isClicks.size(); i++) {
                isClicks.set(i, false);
            }
            isClicks.set(position, true);
            notifyDataSetChanged();
            listener.onItemClick2(position, data.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView select;
        public ViewHolder(View itemView) {
            super(itemView);
            select = (TextView) itemView.findViewById(R.id.allJournal_select_country);

        }
    }

    /**
     * Runs after the flags are updated and a redraw is requested, so the new selection already
     * holds when the callback sees it.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, Language item);
    }
}
