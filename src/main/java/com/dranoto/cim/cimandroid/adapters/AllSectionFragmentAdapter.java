/*
 * Pages a fixed list of fragments for a ViewPager, with a parallel list of tab titles. getItem and
 * getCount read only the fragment list, and a null fragment list counts as zero pages.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AllSectionFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "AllSectionFragmentAdapter";
    private List<Fragment> list_fragment;
    private List<String> list_title;

    public AllSectionFragmentAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_title = list_title;
    }


    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment != null ? list_fragment.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap by the title count. With 3 titles, page 4 takes index 4 % 3 = 1.
        return list_title.get(position % list_title.size());
    }

}
