/*
 * Radio button that draws a small red dot over its normal look while the tip flag set through
 * setTipOn is true.
 */
package com.dranoto.cim.cimandroid.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部导航按钮：有新内容时右上方显示红点
 */
public class TipButton extends RadioButton {

    private boolean tipOn = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setTipOn(boolean tipOn) {
        this.tipOn = tipOn;
        // invalidate schedules onDraw, so the dot appears or clears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            // The radius is 4dp. At density 2 it is 8px, and the centre sits 16px below the top
            // edge, three quarters of the way across.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() * 3 / 4f, radius * 2, radius, paint);
        }
    }
}
