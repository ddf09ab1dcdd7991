/*
 * Lists plain strings as selectable labels, with the first one selected at the start. isClick
 * keeps one flag per row; a tap clears them all, sets the tapped row, redraws every row and hands
 * that string to OnItemClickListener. Backgrounds switch between recyclerview_selector for the
 * selected row and recyclerview_selector_defult for the rest.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.R;

import java.util.ArrayList;
import java.util.List;

public class JournalYearAdapter extends RecyclerView.Adapter<JournalYearAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = JournalYearAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<String> data;
    private RecyclerView mRecycler;
    private OnItemClickListener listener;
    /**
     * Matched to data by index and sized once in the constructor, so the data list must keep its
     * length while the adapter is in use.
     */
    private List<Boolean> isClick;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public JournalYearAdapter(Context mContext, List<String> data) {
        this.data = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isClick = new ArrayList<>();
        // Row 0 starts selected, so the first year is highlighted before any tap; an empty list
        // leaves nothing selected.
        for (int i = 0; i < data.size(); i++) {
            if (i==0){
                isClick.add(true);
            }else {
                isClick.add(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_all_selecet_item, parent, false);
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.select.setText(data.get(position));
        // The tag is the same string as the shown text.
        holder.select.setTag(data.get(position));
        if (isClick.get(position)) {
            holder.select.setBackgroundResource(R.drawable.recyclerview_selector);
        } else {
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

        int position = mRecycler.getChildAdapterPosition(view);
        Log.e(TAG, "onClick: " + position);
        // Without a listener, or while a full rebind leaves the view no position, a click leaves the
        // selection unchanged.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            for (int i = 0; i < isClick.size(); i++) {
                isClick.set(i, false);
            }
            isClick.set(position, true);
            // A full rebind is what removes the old highlight. Updating only the tapped row would
            // leave the previously selected row still drawn as selected.
            notifyDataSetChanged();

            // The listener is called after the flags change, with the tapped position and its
            // string.
            listener.onItemClick(position, data.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView select;
        public ViewHolder(View itemView) {
            super(itemView);
            select = (TextView) itemView.findViewById(R.id.allJournal_select);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }
}
