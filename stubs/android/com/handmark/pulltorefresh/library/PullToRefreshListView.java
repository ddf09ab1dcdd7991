/*
 * Stand-in for the PullToRefresh library's list view: a ListView whose first row is the start
 * loading row (a non-selectable header, so app rows start at position 1) and whose last row is
 * the end loading row (a non-selectable footer). Pulls are described in PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.addHeaderView(startLayout, null, false);
        listView.addFooterView(endLayout, null, false);
        return listView;
    }
}
