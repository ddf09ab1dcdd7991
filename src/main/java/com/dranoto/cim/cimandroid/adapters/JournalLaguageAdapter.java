/*
 * Shows JournalLanguage entries as two-line items with exactly one row highlighted, starting with
 * the first. isClicks holds the selection per row. A tap moves it, calls notifyDataSetChanged so
 * every row rebinds, and sends the item's language code to OnItemLanguageClickListener. A selected
 * row shows the full texts in red at size 14 and the other rows show short texts in black at 13;
 * the two lines change places when isChinese is false.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.JournalLanguage;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class JournalLaguageAdapter extends RecyclerView.Adapter<JournalLaguageAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = JournalLaguageAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<JournalLanguage> data;
    private RecyclerView mRecycler;
    private OnItemLanguageClickListener listener;
    private List<Boolean> isClicks;
    /**
     * Read once at construction; a later change to the stored flag only shows in a newly built
     * adapter.
     */
    private boolean isChinese=ShareUtil.getBooleanData("isChinese","languageSelector");

    public void setLanguageListener(OnItemLanguageClickListener listener) {
        this.listener = listener;
    }

    public JournalLaguageAdapter(Context mContext, List<JournalLanguage> data) {
        this.data = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isClicks=new ArrayList<>();
        // Row 0 starts selected, so the first language is highlighted before any tap. An empty
        // list leaves no row selected, and data must be non-null here.
        for (int i = 0; i <data.size() ; i++) {
            if (i==0){
                isClicks.add(true);
            }
            else
                isClicks.add(false);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.journal_language_item, parent, false);
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textCn.setText(data.get(position).getTitleShort());
        holder.textEn.setText(data.get(position).getDetailNormal());
        // Both text views carry the full title as their tag, whatever text they end up showing.
        holder.textCn.setTag(data.get(position).getTitleNormal());
        holder.textEn.setTag(data.get(position).getTitleNormal());
        if (isChinese){
            // The selected row shows the full title and full detail; unselected rows fall back to
            // the short forms below.
            if (isClicks.get(position)) {
                holder.textCn.setText(data.get(position).getTitleNormal());
                holder.textEn.setText(data.get(position).getDetailNormal());
                holder.textCn.setTextColor(Color.RED);
                holder.textEn.setTextColor(Color.RED);

                holder.textCn.setTextSize(14);
                holder.textEn.setTextSize(14);
            } else {
                holder.textCn.setText(data.get(position).getTitleShort());
                holder.textEn.setText(data.get(position).getDetailShort());
                holder.textCn.setTextColor(Color.BLACK);
                holder.textEn.setTextColor(Color.BLACK);

                holder.textCn.setTextSize(13);
                holder.textEn.setTextSize(13);
            }
        }else {
            // English mode puts the detail in textCn and the title in textEn, the reverse of the
            // Chinese layout, using the same selected and unselected styles.
            if (isClicks.get(position)) {
                holder.textCn.setText(data.get(position).getDetailNormal());
                holder.textEn.setText(data.get(position).getTitleNormal());
                holder.textCn.setTextColor(Color.RED);
                holder.textEn.setTextColor(Color.RED);

                holder.textCn.setTextSize(14);
                holder.textEn.setTextSize(14);
            } else {
                holder.textCn.setText(data.get(position).getDetailShort());
                holder.textEn.setText(data.get(position).getTitleShort());
                holder.textCn.setTextColor(Color.BLACK);
                holder.textEn.setTextColor(Color.BLACK);

                holder.textCn.setTextSize(13);
                holder.textEn.setTextSize(13);
            }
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
        Log.i(TAG, "onClick: " + position);
        // Selection moves only when a listener is set and the view still has a position (none while
        // a full rebind is pending). Clearing first keeps exactly one item marked.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            for (int i = 0; i < isClicks.size(); i++) {
                isClicks.set(i, false);
            }
            isClicks.set(position, true);
            notifyDataSetChanged();
            // The listener gets only the item's language code, not the item, and only after the
            // highlight has moved.
            if (data!=null&&data.size()!=0)
                listener.onItemLanguageClick(position, data.get(position).getLanguCode());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textCn, textEn;
        public ViewHolder(View itemView) {
            super(itemView);
            textCn = (TextView) itemView.findViewById(R.id.journalLanguage_cn);
            textEn = (TextView) itemView.findViewById(R.id.journalLanguage_en);

        }
    }

    /**
     * Implemented by the screen hosting the list, which receives the tapped position and that
     * entry's language code.
     */
    public interface OnItemLanguageClickListener {
        void onItemLanguageClick(int position, int languageCode);
    }
}
