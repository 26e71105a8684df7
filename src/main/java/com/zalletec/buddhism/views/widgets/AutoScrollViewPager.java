/*
 * Advances one page every three seconds by posting the same Runnable to the view's message queue
 * again after each step.
 */
package com.zalletec.buddhism.views.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns to the next page every INTERVAL ms once startAutoScroll is called
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int INTERVAL = 3000;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // ViewPager clamps past the last page, so turning continues only with an adapter that
            // supplies more positions, such as a looping ImagePagerAdapter.
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing the pending task first keeps repeated calls from starting a second chain.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, INTERVAL);
    }
}
