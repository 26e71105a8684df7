/*
 * Lists Sermon rows in a paged grid. onCreate sets an empty adapter and asks for page 1. Each
 * reply goes through responseListener, which updates mPage and mTotal and either replaces the
 * adapter's items or appends to them. When scrolling stops near the end of the grid,
 * onScrollStateChanged asks for the page after mPage if the server total says more items remain.
 * Tapping a cell opens SermonListActivity with that row's id and name.
 */
package com.zalletec.buddhism.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.Sermon;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;
import com.zalletec.buddhism.views.widgets.HeaderGridView;

import java.util.List;

/**
 * 法师讲经
 */
public class SermonActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @InjectView(R.id.topbar_title)
    TextView mTopbarTitle;
    @InjectView(R.id.gridview)
    HeaderGridView mGridview;

    private SermonAdapter mAdapter;
    /**
     * The last page loaded, counted from 1; page 1 replaces the grid contents. mTotal is the item
     * count last reported by the server.
     */
    private int mPage = 1;
    private int mTotal = 0;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_topbar);
        ButterKnife.inject(this);
        mTopbarTitle.setText("法师讲经");
        // The adapter starts with null data so the grid has an adapter before any reply arrives;
        // replaceOrAdd fills it later.
        mGridview.setAdapter(mAdapter = new SermonAdapter(null));
        mGridview.setOnScrollListener(this);
        request(1);
    }

    private void request(int page) {
        // responseListener captures the page, so each reply knows which page it answers even when
        // replies come back out of order.
        GsonRequest<Sermon> request = new GsonRequest<>(URLUtils.getSermonURL(page), Sermon.class, responseListener(page), errorListener());
        addToRequestQueue(request);
    }

    @OnItemClick(R.id.gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Sermon.Row sermon = (Sermon.Row) parent.getItemAtPosition(position);
        Intent intent = getIntent(SermonListActivity.class);
        intent.putExtra("ID",sermon.getId());
        intent.putExtra("MASTER",sermon.getName());
        startActivity(intent);
    }

    private Response.Listener<Sermon> responseListener(final int page) {
        return new Response.Listener<Sermon>() {
            @Override
            public void onResponse(Sermon sermon) {
                if (sermon == null) {
                    toast(R.string.try_later);
                    return;
                }
                // Page 1 replaces the items and the page after the last one loaded is appended;
                // any other page, such as one asked for twice, is dropped.
                if (page != 1 && page != mPage + 1) {
                    return;
                }
                mPage = page;
                // mTotal is refreshed from every accepted page, so the scroll check uses the
                // latest count from the server.
                mTotal = sermon.getTotal();
                mAdapter.replaceOrAdd(sermon.getData(), page == 1);
            }
        };
    }

    private class SermonAdapter extends SimpleBaseAdapter<Sermon.Row> {

        public SermonAdapter(List<Sermon.Row> data) {
            super(SermonActivity.this, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.listitem_sermon;
        }

        @Override
        public View getItemView(int position, View convertView, SimpleBaseAdapter<Sermon.Row>.ViewHolder holder) {
            ImageView head = holder.getView(R.id.sermon_head);
            TextView name = holder.getView(R.id.sermon_name);
            Sermon.Row row = getItem(position);
            ImageLoader.getInstance().displayImage(row.getImg(), head, defaultUILOptions());
            name.setText(StringUtils.nullStrToEmpty(row.getName()));
            return convertView;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The grid counts as near its end when the last visible cell is within five of the last
        // item: with 20 items, position 14 or later triggers it, but only once scrolling has
        // stopped.
        if (scrollState == SCROLL_STATE_IDLE && mGridview.getLastVisiblePosition() >= mGridview.getCount() - 1 - 5) {
            // Assumes 20 items per page. With mTotal 45, the checks 20 < 45 and 40 < 45 load pages
            // 2 and 3, and 60 < 45 stops.
            if (mPage * Constants.Default_PAGE_SIZE < mTotal) {
                // If the same page is asked for twice before a reply, responseListener accepts
                // only the first reply, because mPage moves only when a reply is accepted.
                request(mPage + 1);
            }
        }
    }

    /**
     * Nothing is done on each scroll frame; paging reacts only to the idle state above.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
