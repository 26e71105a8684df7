package com.zalletec.buddhism.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zalletec.buddhism.views.adpters.ScanViewAdapter;

/**
 * Shows one page of a ScanViewAdapter at a time, pages 1 to getCount(); a horizontal swipe to the
 * left turns to the next page, to the right to the previous one.
 */
public class ScanView extends FrameLayout {
    private ScanViewAdapter mAdapter;
    private int mIndex;
    private float mDownX;
    private boolean mTouchSeen;
    private final int mTouchSlop;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ScanViewAdapter adapter) {
        mAdapter = adapter;
        showPage(1);
    }

    private void showPage(int index) {
        if (index >= 1 && index <= mAdapter.getCount()) {
            mIndex = index;
            View page = mAdapter.getView();
            removeAllViews();
            addView(page);
            mAdapter.addContent(page, index);
        }
    }

    /**
     * The page's scrolling text takes touches for itself, so events it took reach onTouchEvent here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTouchSeen = false;
        super.dispatchTouchEvent(ev);
        if (!mTouchSeen) {
            onTouchEvent(ev);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchSeen = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                if (mAdapter != null && dx < -mTouchSlop) {
                    showPage(mIndex + 1);
                } else if (mAdapter != null && dx > mTouchSlop) {
                    showPage(mIndex - 1);
                }
                break;
        }
        return true;
    }
}
