/*
 * Pages a fixed fragment list for a ViewPager with a parallel title list. It logs each getItem and
 * getCount call at error level. Titles wrap by the title count, so with 2 titles page 3 takes
 * index 3 % 2 = 1.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public class Head1Adapter extends FragmentPagerAdapter {
    private static final String TAG = Head1Adapter.class.getSimpleName();
    private List<Fragment> list_fragment;
    private List<String> list_title;

    public Head1Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_title = list_title;
    }


    @Override
    public Fragment getItem(int position) {
        Log.e(TAG, "position: " + position);
        // Positions come straight from the pager and index the fragment list directly.
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        Log.e(TAG, "getItem: " + list_fragment.size());
        return list_fragment != null ? list_fragment.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_title.get(position % list_title.size());
    }

}
