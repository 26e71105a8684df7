package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.Order;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.List;

/**
 * Paged list of the user's orders, filtered by the TYPE extra. The scroll check counts ten rows
 * per page.
 */
public class OrderActivity extends BaseActivity implements AbsListView.OnScrollListener {
	@InjectView(R.id.topbar_title)      TextView mTopbarTitle;
	@InjectView(R.id.listView)          ListView mListView;

	private OrderAdapter mOrderAdapter;
	private int type;
	private int mPage = 1;
	private int mTotal;
	private boolean backToMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_topbar);
		ButterKnife.inject(this);

		Intent intent = getIntent();
		// ORDER_ALL and ORDER_UNRECEIVE each get their own title. Any other value, including a
		// missing extra, uses the third title. The same value is sent in the order URL.
		type = intent.getIntExtra("TYPE", 0);
		backToMain = intent.getBooleanExtra("BACK_TO_MAIN", false);
		setTitle();

		mListView.setOnScrollListener(this);
		// The adapter must exist before request() so the response listener has an adapter to fill.
		mListView.setAdapter(mOrderAdapter = new OrderAdapter(null));
		request(1);
	}

	@Override
	public void onBackPressed() {
		// With the flag set, back opens MainActivity with SPLASH false instead of the default back
		// action. This activity is not finished here.
		if (backToMain) {
			Intent intent = getIntent(MainActivity.class);
			intent.putExtra("SPLASH",false);
			startActivity(intent);
		} else {
			super.onBackPressed();
		}
	}

	private void setTitle() {
		String title;
		if (type == Constants.ORDER_ALL) {
			title = "全部订单";
		} else if (type == Constants.ORDER_UNRECEIVE) {
			title = "待收货订单";
		} else {
			title = "待支付订单";
		}
		mTopbarTitle.setText(title);
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Order.Row item = (Order.Row) parent.getItemAtPosition(position);
		Intent intent = getIntent(OrderDetailActivity.class);
		intent.putExtra("ID", item.getOrder_id());
		startActivity(intent);
	}

	private void request(int page) {
		GsonRequest gsonRequest = new GsonRequest<>(URLUtils.getOrderURL(this, page, type), Order.class,
				resposeListener(page), errorListener());
		addToRequestQueue(gsonRequest);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once scrolling stops near the end of the list
		if (scrollState == SCROLL_STATE_IDLE) {
			int last = mListView.getLastVisiblePosition();
			int max = mListView.getCount() - 1;
			int gap = 5;
			// mPage is the last page loaded, so a page that failed is asked for again. With mTotal
			// 25, pages 1 and 2 pass (10 and 20 are below 25) and fetch pages 2 and 3. At page 3,
			// 30 fails.
			if (last >= (max - gap) && (mPage * 10) < mTotal) {
				request(mPage + 1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

	private Response.Listener<Order> resposeListener(final int page) {
		return new Response.Listener<Order>() {
			@Override
			public void onResponse(Order order) {
				// Page 1 replaces the rows and the page after the last one loaded is appended; any
				// other page, such as one asked for twice, is dropped. A response failing isOk()
				// leaves the rows, page and total unchanged.
				if (order.isOk() && (page == 1 || page == mPage + 1)) {
					mPage = page;
					mTotal = order.getTotal();
					mOrderAdapter.replaceOrAdd(order.getList(), page == 1);
				}
			}
		};
	}

	private class OrderAdapter extends SimpleBaseAdapter<Order.Row> {

		public OrderAdapter(List<Order.Row> data) {
			super(OrderActivity.this, data);
		}

		@Override
		public int getItemResource() {
			return R.layout.listitem_order;
		}

		@Override
		public View getItemView(int position, View convertView, SimpleBaseAdapter<Order.Row>.ViewHolder holder) {
			ImageView cover = holder.getView(R.id.order_cover);
			TextView money = holder.getView(R.id.order_money);
			TextView date = holder.getView(R.id.order_date);

			Order.Row row = getItem(position);
			ImageLoader.getInstance().displayImage(row.getGoods_thumb(), cover, defaultUILOptions());
			money.setText("订单金额" + "    " + StringUtils.nullStrToEmpty(row.getTotal_fee()));
			date.setText("下单时间" + "    " + StringUtils.nullStrToEmpty(row.getOrder_time()));

			return convertView;
		}
	}
}
