/*
 * Wraps every adapter given to the grid in a HeaderAdapter that puts the stored header containers
 * in front of the items, so GridView lays headers out as ordinary cells. addHeaderView only
 * records a header, so it has to come before setAdapter to take effect. setNumColumns wraps the
 * last adapter again so the number of header positions matches the new column count.
 */
package com.zalletec.buddhism.views.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header views above its items. Each header takes a whole row, that is
 * numColumns positions (the header, then invisible placeholders), so the items follow from
 * position headers * numColumns.
 */
public class HeaderGridView extends GridView {
    /**
     * Header containers in the order they were added; a header's index is its row.
     */
    private final List<View> mHeaders = new ArrayList<>();
    private int mColumns;
    private ListAdapter mAdapter;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Each container measures itself at the grid's full inner width instead of a
                // column's width, so the header in column 0 spans the whole row over its
                // placeholders.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        container.addView(v);
        mHeaders.add(container);
    }

    /**
     * Called by GridView's constructor too, before the fields are set up; the adapter is wrapped
     * again so the header rows follow the new column count.
     */
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mColumns = numColumns;
        if (mAdapter != null) {
            // The unwrapped adapter is passed, so headers are never wrapped twice.
            setAdapter(mAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // Header positions are headers times columns: 2 headers in 3 columns give 6 positions, and
        // the first item sits at position 6.
        super.setAdapter(new HeaderAdapter(adapter, mHeaders.size() * mColumns));
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final int headerCount;

        HeaderAdapter(ListAdapter adapter, int headerCount) {
            this.adapter = adapter;
            this.headerCount = headerCount;
        }

        @Override
        public int getCount() {
            return headerCount + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header positions have no item and id -1, and isEnabled below makes them unclickable.
            return position < headerCount ? null : adapter.getItem(position - headerCount);
        }

        @Override
        public long getItemId(int position) {
            return position < headerCount ? -1 : adapter.getItemId(position - headerCount);
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCount && adapter.isEnabled(position - headerCount);
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps headers and placeholders out of view recycling, so the
            // item adapter is never handed a header as convertView.
            return position < headerCount ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCount);
        }

        @Override
        public int getViewTypeCount() {
            // Headers need no type of their own, since ignored types are not counted.
            return adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCount) {
                return adapter.getView(position - headerCount, convertView, parent);
            }
            // Integer division finds the header's row. With 3 columns, positions 3, 4 and 5 belong
            // to header 1: position 3 gets the header itself, while 4 and 5 get placeholders.
            View header = mHeaders.get(position / mColumns);
            if (position % mColumns == 0) {
                return header;
            }
            View placeholder = new View(parent.getContext());
            placeholder.setVisibility(INVISIBLE);
            // Placeholders take the header's height so the row's cells match it; before the
            // header's first layout this height is 0.
            placeholder.setMinimumHeight(header.getHeight());
            return placeholder;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the whole
            // grid.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
