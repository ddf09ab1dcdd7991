/*
 * Base for ListView and GridView adapters whose rows all share one layout. The adapter keeps a
 * private list, inflates a row only when no recycled view is given, and stores a ViewHolder in the
 * row's tag. It then calls the subclass's bindDataSource with that holder, the item and its
 * position. The holder caches child views by id, so each findViewById runs once per row view. The
 * three data methods replace, append to or clear the list, and each one calls
 * notifyDataSetChanged.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 通用适配器：每行一个布局，子类只负责绑定数据
 *
 * @param <T>
 */
public abstract class AdapterSingleViewGeneralAdapter<T> extends BaseAdapter implements DataSourceUpdateable<T> {

    protected Context mContext;
    /**
     * The adapter keeps its own copy, so callers may go on changing the lists they pass in.
     */
    private List<T> mDatas = new ArrayList<>();
    /**
     * Layout resource inflated for every row.
     */
    private int mItemLayoutRes;

    public AdapterSingleViewGeneralAdapter(Context context, List<T> datas, int itemLayoutRes) {
        mContext = context;
        mItemLayoutRes = itemLayoutRes;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Called on every getView, for fresh and recycled rows alike, so it must set every child view
     * it uses or old values will show through.
     */
    protected abstract void bindDataSource(ViewHolder holder, T item, int position);

    @Override
    public void clearDataSource() {
        // Notifying is required; without it the list view keeps drawing the old count.
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void updateDataSouce(List<T> data) {
        // A null list shows no rows.
        mDatas = data != null ? new ArrayList<>(data) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public void addDataSource(List<T> data) {
        if (data != null) {
            // A null list appends nothing, but the view is still told to refresh.
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row view is inflated and given a holder; a recycled view brings its holder
        // back in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Looks the item up by position, so position must lie in 0 to getCount() - 1.
        bindDataSource(holder, getItem(position), position);
        return convertView;
    }

    /**
     * One per row view; reused with the view when rows are recycled.
     */
    public class ViewHolder {
        private View mConvertView;
        /**
         * Keyed by view id; a missing view is stored as null and looked up again on the next call.
         */
        private SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public void setViewText(int viewId, CharSequence text) {
            ((TextView) getView(viewId)).setText(text);
        }

        /**
         * Loads an http URL or an absolute file path.
         */
        public void setViewImage(int viewId, String url) {
            Glide.with(mContext).load(url).into((ImageView) getView(viewId));
        }
    }
}
