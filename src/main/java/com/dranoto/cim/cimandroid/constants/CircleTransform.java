/*
 * Glide bitmap transformation that passes each decoded image to IconUtil.toRoundBitmap and returns
 * that result; getId supplies the key Glide uses to cache transformed images.
 */
package com.dranoto.cim.cimandroid.constants;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dranoto.cim.cimandroid.utils.IconUtil;

/**
 * Glide 圆形头像变换
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return IconUtil.toRoundBitmap(toTransform, null);
    }

    @Override
    public String getId() {
        // The class name is the cache key, so every instance shares one set of cached results;
        // this holds because the class carries no settings.
        return getClass().getName();
    }
}
