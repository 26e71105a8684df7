/*
 * Returning false from both touch hooks means the pager neither intercepts gestures from its pages
 * nor consumes them, so touches go to child views or back to the parent.
 */
package com.zalletec.buddhism.views.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager turned only through setCurrentItem, never by a swipe
 */
public class DisableScrollViewPager extends ViewPager {

    public DisableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
