/*
 * Stand-in for the TagCloudView library's adapter: the members the app implements and calls.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {

    TagCloudView cloud;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);

    /** Rebuilds the tag views of the cloud that shows this adapter. */
    public final void notifyDataSetChanged() {
        if (cloud != null) {
            cloud.reset();
        }
    }
}
