/*
 * Backs a grid of the user's journals plus one trailing cell that shows an add image. getView
 * binds a journal for each position below the list size and blanks the last cell. It picks the
 * title and issue text by the stored language flag and shows a progress bar while a download state
 * is active. setIsShowDelete and updateDataSouce change what is shown and redraw the grid.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;

import java.util.ArrayList;
import java.util.List;

public class MyJournalAdapter extends BaseAdapter {

  private List<Journal> list;
  private Context mContext;

  private LayoutInflater inflater;
  private boolean isChinese;

  private boolean isShowDelete = false;

  /**
   * A null list is replaced with an empty one, so the grid then holds only the add cell.
   */
  public MyJournalAdapter(List<Journal> list,Context context) {
    if (list!=null){
      this.list = list;
    }else {
      this.list = new ArrayList<>();
    }
    this.mContext = context;
    inflater = LayoutInflater.from(mContext);
  }

  public void setIsShowDelete(boolean isShowDelete) {
    this.isShowDelete = isShowDelete;
    notifyDataSetChanged();
  }

  /**
   * Null input is ignored and the current journals stay. Otherwise the items are copied into the
   * list this adapter already holds.
   */
  public void updateDataSouce(List<Journal> list) {
    if (list != null) {
      this.list.clear();
      this.list.addAll(list);
      notifyDataSetChanged();
    }
  }


  @Override
  public int getCount() {
    if (list != null) {
      // The count is one more than the number of journals to make room for the add cell. For
      // example, 3 journals give 4 cells, with the add cell at position 3.
      return list.size() + 1;
    } else {
      return 0;
    }
  }

  @Override
  public Journal getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {


    ViewHolder holder = null;
    if (v == null) {

      v = inflater.inflate(R.layout.fragment_all_journal_item, null);
      holder = new ViewHolder();
      holder.image = (ImageView) v.findViewById(R.id.myJournal_item_image);
      holder.progressBar = (ProgressBar) v.findViewById(R.id.myJournal_item_progress);
      holder.title = (TextView) v.findViewById(R.id.myJournal_item_language);
      holder.issue = (TextView) v.findViewById(R.id.myJournal_item_issue);
      holder.delete = (ImageView) v.findViewById(R.id.myJournal_item_delete);
      v.setTag(holder);
    } else {
      holder = (ViewHolder) v.getTag();

    }

    if ((position) < list.size()) {
      // The flag is read on every bind, so a language switch shows up on the next redraw.
      isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
      if (isChinese) {
        holder.title.setText(list.get(position).getTitle());
        // The issue text is whatever follows the last 版 in the title, so "AB版CD" shows "CD". With
        // no 版, lastIndexOf gives -1, and the whole title is shown.
        holder.issue.setText((list.get(position).getTitle())
            .substring(list.get(position).getTitle().lastIndexOf("版") + 1));
      } else {
        DataBaseUtil dataBaseUtil = new DataBaseUtil();
        String title = dataBaseUtil.QueryLanguageEnById(list.get(position).getLangCode());
        holder.issue.setText("No." + list.get(position).getLiveIssue() + " " + list.get(position).getYear());
        holder.title.setText(title);
      }
      Glide.with(mContext).load(JournalWSHelper.getCoverFullUrl(list.get(position).getCover())).into(holder.image);

      holder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
    } else {
      // The trailing cell has no text, shows a fixed add image and never shows a delete icon.
      holder.title.setText("");
      holder.issue.setText("");
      Glide.with(mContext).load(R.mipmap.add_journal_border1).into(holder.image);
      holder.delete.setVisibility(View.GONE);
    }

    if (position < list.size()) {
      // Only download states 1 and 2 show the bar, on a 0 to 100 scale, and the bar hides again
      // once progress reaches 100. Every other path sets it invisible, so a recycled view does not
      // keep an old bar.
      if (list.get(position).getIsDownLoad() == 1
          || list.get(position).getIsDownLoad() == 2) {
        Log.i("zxc",position+"---------------------------");
        Log.i("zxc",list.get(position).getProgress()+"---------qqqqqqqqqqqqqqqqqqqqqq------------------");
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setMax( 100);
        holder.progressBar.setProgress(list.get(position).getProgress());

        if (list.get(position).getProgress() == 100) {
          holder.progressBar.setVisibility(View.INVISIBLE);

        }

      } else {
        holder.progressBar.setVisibility(View.INVISIBLE);

      }
    } else {
      holder.progressBar.setVisibility(View.INVISIBLE);

    }

    return v;


  }

  class ViewHolder {
    ImageView image;
    TextView title;
    TextView issue;
    ProgressBar progressBar;
    ImageView delete;
  }
}
