/*
 * Base for RecyclerView adapters whose items all share one layout. It keeps its own copy of the
 * data, inflates a ViewHolder for each item view, and calls the subclass's bindDataSource on every
 * bind. It also installs a click listener on the item view. On a click it reads the holder's
 * current position and, if a listener is set, passes the attached RecyclerView, the view, the item
 * and the position.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：每项一个布局，子类只负责绑定数据
 *
 * @param <T>
 */
public abstract class RecyclerSingleViewGeneralAdapter<T> extends RecyclerView.Adapter<RecyclerSingleViewGeneralAdapter<T>.ViewHolder> {

    private Context mContext;
    private List<T> mDatas = new ArrayList<>();
    private int mItemLayoutRes;
    /**
     * Set when the adapter is attached and handed to the click listener; it is null until then.
     */
    private RecyclerView mRecyclerView;
    private OnItemViewClickedListener mListener;

    public RecyclerSingleViewGeneralAdapter(Context context, List<T> dataSource, @LayoutRes int itemLayoutRes) {
        mContext = context;
        mItemLayoutRes = itemLayoutRes;
        if (dataSource != null) {
            mDatas.addAll(dataSource);
        }
    }

    /**
     * Called on every bind, so it must set each view it uses.
     */
    protected abstract void bindDataSource(ViewHolder holder, T data, int position);

    public void updateDataSouce(List<T> data) {
        // Copies the list, so later changes to the caller's list don't reach the adapter; null
        // shows no items.
        mDatas = data != null ? new ArrayList<>(data) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickedListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Storing the view here lets the click callback pass its parent without the caller giving
        // it.
        mRecyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindDataSource(holder, mDatas.get(position), position);
        // A new listener on every bind replaces the previous one on a reused view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because items may have moved since the bind;
                // NO_POSITION means the item is gone, and the click is dropped.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    // Reads the item from the current data at that position, so it reflects any
                    // update made since the bind.
                    mListener.onItemClicked(mRecyclerView, view, mDatas.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemViewClickedListener {
        void onItemClicked(RecyclerView parent, View view, Object item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setViewImage(int viewId, String url) {
            // Looks the view up on every call; unlike the ListView holder, it caches nothing.
            Glide.with(mContext).load(url).into((ImageView) itemView.findViewById(viewId));
        }
    }
}
