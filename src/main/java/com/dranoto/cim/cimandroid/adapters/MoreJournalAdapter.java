/*
 * Shows journal covers in a RecyclerView grid and reports which journal the user tapped.
 * onCreateViewHolder inflates each row and registers the adapter itself as that row's click
 * listener, and onBindViewHolder loads the cover through Glide. onClick turns the tapped view back
 * into a position using the RecyclerView saved by onAttachedToRecyclerView, so clicks rely on that
 * attach call having run first. The position and its journal id go to the OnItemClickListener2 set
 * through setListener2, if one is set.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreJournalAdapter extends RecyclerView.Adapter<MoreJournalAdapter.ViewHolder>
    implements View.OnClickListener{

  private static final String TAG = "MoreJournalAdapter";

  private Context mContext;

  private LayoutInflater inflater;
  private List<Journal> data;
  private RecyclerView mRecycler;


  public MoreJournalAdapter(Context context, List<Journal> journals){
    this.mContext = context;
    this.data = journals;
    inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }


  /**
   * A non-null list is copied into the existing backing list, so the caller's list object is not
   * kept. A null list leaves the adapter with a fresh empty list. Either way the whole view is
   * redrawn.
   */
  public void updateDataSouce(List<Journal> list) {
    if (list != null) {
      data.clear();
      data.addAll(list);
      notifyDataSetChanged();
    } else {
      data = new ArrayList<>();
      notifyDataSetChanged();
    }
  }


  @Override
  public int getItemCount() {
    return data != null ? data.size() : 0;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View convertView = inflater.inflate(R.layout.activity_all_selecet_item, parent, false);
    convertView.setOnClickListener(MoreJournalAdapter.this);
    return new ViewHolder(convertView);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {


    Glide.with(mContext).load(ArticleWSHelper.getCoverFullUrl(data.get(position).getCover())).into(holder.image);

    // The bound Journal is kept on the image view as its tag.
    holder.image.setTag(data.get(position));

  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    mRecycler = recyclerView;
  }


  public static class ViewHolder extends RecyclerView.ViewHolder {

    ImageView image;


    public ViewHolder(View itemView) {
      super(itemView);

      image = (ImageView) itemView.findViewById(R.id.morejournal_image);
    }
  }

  @Override
  public void onClick(View view) {

    // The position comes from the RecyclerView rather than from a holder, because this one
    // listener serves every row.
    int position = mRecycler.getChildAdapterPosition(view);

    Log.e(TAG, "onClick: "+position );

    if (listener != null) {
      listener.onItemClick2(position,data.get(position).getJournalId());
    }
  }

  private OnItemClickListener2 listener;

  public void setListener2(OnItemClickListener2 listener2) {
    this.listener = listener2;
  }

  public interface OnItemClickListener2{

    void onItemClick2(int position,String id);
  }
}
