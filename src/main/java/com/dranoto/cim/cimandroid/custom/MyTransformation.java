/*
 * Page transformer that shrinks and fades ViewPager pages as they move away from the centre slot.
 */
package com.dranoto.cim.cimandroid.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊式切换效果：两侧的页面缩小并变淡
 */
public class MyTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Clamping caps the effect one page away: position 0.5 gives scale 0.925 and alpha 0.8,
        // and anything beyond ±1 stays at 0.85 and 0.6.
        float offset = Math.min(Math.abs(position), 1);
        float scale = 1 - offset * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - offset * (1 - MIN_ALPHA));
    }
}
