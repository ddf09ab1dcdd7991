/*
 * Stand-in for the PullToRefresh library's base view: a frame around one scrolling view. A touch
 * drag on this view, down from the top of the content (mode PULL_FROM_START) or up from its end
 * (PULL_FROM_END), shows the pull label, then the release label once it is longer than
 * PULL_DISTANCE_DP; released there, it shows the refreshing label and calls the refresh listener.
 * No further pull starts until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public static final int PULL_DISTANCE_DP = 48;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final LoadingLayout startLayout;
    protected final LoadingLayout endLayout;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLayout = new LoadingLayout(context);
        endLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the scrolling view; it may hold startLayout and endLayout as its first and last rows. */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The labels of the start or the end loading row. */
    public final LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? startLayout : endLayout;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        startLayout.hide();
        endLayout.hide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (!refreshing && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            float distance = ev.getY() - downY;
            boolean fromStart = mode == Mode.PULL_FROM_START && distance > 0 && !refreshableView.canScrollVertically(-1);
            boolean fromEnd = mode == Mode.PULL_FROM_END && distance < 0 && !refreshableView.canScrollVertically(1);
            boolean farEnough = Math.abs(distance) > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            LoadingLayout layout = fromStart ? startLayout : endLayout;
            if (!fromStart && !fromEnd) {
                onRefreshComplete();
            } else if (action == MotionEvent.ACTION_MOVE) {
                layout.show(farEnough ? layout.releaseLabel : layout.pullLabel);
            } else if (!farEnough) {
                layout.hide();
            } else {
                refreshing = true;
                layout.show(layout.refreshingLabel);
                if (listener != null) {
                    if (fromStart) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                }
            }
        } else if (!refreshing && action == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A loading row: its label shows only while a pull or a refresh is under way. */
    public static class LoadingLayout extends FrameLayout {
        private final TextView label;
        private CharSequence pullLabel;
        private CharSequence refreshingLabel;
        private CharSequence releaseLabel;

        LoadingLayout(Context context) {
            super(context);
            label = new TextView(context);
            label.setVisibility(GONE);
            addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        void show(CharSequence text) {
            label.setText(text);
            label.setVisibility(VISIBLE);
        }

        void hide() {
            label.setVisibility(GONE);
        }
    }
}
