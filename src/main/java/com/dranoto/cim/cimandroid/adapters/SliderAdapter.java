/*
 * Pages a fixed list of prebuilt views in a ViewPager and reports taps by page position. Each view
 * serves as its own page key, so instantiateItem returns the view itself and isViewFromObject
 * compares by identity.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SliderAdapter extends PagerAdapter{
    private List<View> views;

    private static final String TAG = "SliderAdapter";

    public void setSilde2Listener(OnSlide2ClickListener listener) {
        this.listener = listener;
    }

    public SliderAdapter(List<View> views) {
        this.views = views;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the view held at that position. The list must therefore keep the same views
        // in the same order for as long as the pager uses it.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {

        return views!=null?views.size():0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick2(position);
            }
        });

        container.addView(view, 0);
        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private OnSlide2ClickListener listener;

    public interface OnSlide2ClickListener {

        void onItemClick2(int position);
    }
}
