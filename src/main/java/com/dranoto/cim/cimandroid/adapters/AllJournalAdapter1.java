/*
 * Feeds a list view with journal rows. The constructor keeps the caller's list, or an empty one
 * when given null, and updateDataSouce replaces that list's contents in place. getView inflates a
 * row or reuses one through a ViewHolder stored in the view's tag, then fills it. The text depends
 * on the language flag, which is read from ShareUtil on every getView, so a language switch shows
 * on the next redraw. The cover is always loaded with Glide from JournalWSHelper's full URL.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;

import java.util.ArrayList;
import java.util.List;

public class AllJournalAdapter1 extends BaseAdapter {
    private List<Journal> list;
    private Context mContext;
    private LayoutInflater inflater;
    private boolean isChinese;

    public AllJournalAdapter1(List<Journal> list,
                              Context mContext) {
        // The list is kept by reference, so updateDataSouce clears and refills the caller's own
        // list object.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void updateDataSouce(List<Journal> journals) {
        // A null argument is ignored: the old rows stay and no change is signalled.
        if (journals != null) {
            list.clear();
            list.addAll(journals);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Journal getItem(int position) {
        return list.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // convertView is null only for a freshly created row. Reused rows carry their ViewHolder
        // in the tag set below, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.activity_all_journal_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.allJournal_item_image);
            viewHolder.title = convertView.findViewById(R.id.allJournal_item_language);
            viewHolder.issue = convertView.findViewById(R.id.allJournal_item_issue);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        if (isChinese) {
            viewHolder.title.setText(list.get(position).getTitle());
            // Shows the part of the title after its last marker character. For the title "X版12",
            // lastIndexOf gives 1 and substring(2) yields "12". A title without the marker gives
            // -1 + 1 = 0, so the whole title is shown.
            viewHolder.issue.setText(list.get(position).getTitle().substring(list.get(position).getTitle().lastIndexOf("版") + 1));
        } else {
            // The language name is looked up in the local database by the journal's language code
            // on every bind. The issue line reads "No." plus the live issue, a space and the year,
            // e.g. "No.12 " followed by the year.
            String lang = new DataBaseUtil().QueryLanguageEnById(list.get(position).getLangCode());
            viewHolder.issue.setText("No." + list.get(position).getLiveIssue() + " " + list.get(position).getYear());
            viewHolder.title.setText(lang);
        }
        Glide.with(mContext).load(JournalWSHelper.getCoverFullUrl(list.get(position).getCover())).into(viewHolder.image);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when updateDataSouce reorders or
        // resizes the list.
        return position;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView issue;
    }
}
