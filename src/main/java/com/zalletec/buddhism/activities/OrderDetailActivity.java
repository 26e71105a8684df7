/*
 * Shows one order's details. onCreate takes the order id from the launching intent and queues a
 * request for it, or toasts and finishes when the id is blank. A successful reply adds a header
 * with the order number and status, then sets an adapter of the order's goods rows on the list.
 * Tapping a goods row opens GoodDetailActivity with that row's goods id, and header taps are
 * ignored.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.zalletec.buddhism.models.OrderDetail;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {
	@InjectView(R.id.topbar_title)      TextView mTopbarTitle;
	@InjectView(R.id.listView)          ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.inject(this);
		mTopbarTitle.setText("订单详情");

		Intent intent = getIntent();
		String id = intent.getStringExtra("ID");
		// The early return keeps a valid id from reaching the toast and finish below.
		if (StringUtils.isNotBlank(id)) {
			GsonRequest request = new GsonRequest<>(URLUtils.getOrderDetailURL(this, id),
					OrderDetail.class, resposeListener(), errorListener());
			addToRequestQueue(request);
			return;
		}
		toast("获取订单id失败");
		finish();
	}

	private Response.Listener<OrderDetail> resposeListener() {
		return new Response.Listener<OrderDetail>() {
			@Override
			public void onResponse(OrderDetail orderDetail) {
				// A reply failing isOk() leaves the list empty with no header and changes nothing
				// else.
				if (orderDetail.isOk()) {
					// The header is added before setAdapter, which older Android releases require
					// of addHeaderView.
					addHeader(orderDetail.getOrder_info());
					mListView.setAdapter(new OrderDetailAdapter(orderDetail.getGoods()));
				}
			}
		};
	}

	private void addHeader(OrderDetail.Info info) {
		// With no order info no header is added, so list positions map straight to goods rows.
		if (info != null) {
			View v = getLayoutInflater().inflate(R.layout.head_order, null);
			TextView orderID = (TextView) v.findViewById(R.id.order_detail_id);
			orderID.setText("订单编号" + "  " + StringUtils.nullStrToEmpty(info.getOrder_sn()));

			TextView state = (TextView) v.findViewById(R.id.order_detail_state);
			state.setText("订单状态" + "  " + StringUtils.nullStrToEmpty(info.getStatus()));

			mListView.addHeaderView(v);
		}
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With the header present, position 0 returns the header's data, which addHeaderView(View)
		// leaves null, so the instanceof test skips it; position 1 gives goods row 0.
		if (parent.getItemAtPosition(position) instanceof OrderDetail.Row) {
			OrderDetail.Row row = (OrderDetail.Row) parent.getItemAtPosition(position);
			Intent intent = getIntent(GoodDetailActivity.class);
			intent.putExtra("ID", row.getGoods_id());
			startActivity(intent);
		}
	}

	private class OrderDetailAdapter extends SimpleBaseAdapter<OrderDetail.Row> {

		public OrderDetailAdapter(List<OrderDetail.Row> data) {
			super(OrderDetailActivity.this, data);
		}

		@Override
		public int getItemResource() {
			return R.layout.listitem_order_detail;
		}

		@Override
		public View getItemView(int position, View convertView, SimpleBaseAdapter<OrderDetail.Row>.ViewHolder holder) {
			ImageView cover = holder.getView(R.id.order_detail_cover);
			TextView name = holder.getView(R.id.order_detail_name);
			TextView number = holder.getView(R.id.order_detail_number);
			TextView price = holder.getView(R.id.order_detail_price);

			// Each bind fills all four views from the row at this position, overwriting whatever a
			// recycled view showed.
			OrderDetail.Row row = getItem(position);
			ImageLoader.getInstance().displayImage(row.getGoods_thumb(), cover, defaultUILOptions());
			name.setText(StringUtils.nullStrToEmpty(row.getGoods_name()));
			number.setText("数量 " + row.getGoods_number());
			price.setText("单价 " + row.getGoods_price());

			return convertView;
		}
	}
}
