/*
 * Shows a paged list of prayer entries. onCreate sets the top bar, attaches an empty adapter and
 * asks for page 1; a reply for page 1 replaces the rows and a reply for the page after mPage
 * appends them, while stopping a scroll near the list end asks for the next page until mPage pages
 * cover mTotal. The top bar's right text opens PrayMakerActivity for a logged-in user and
 * LoginActivity otherwise. While started, the activity listens for a sticky PrayMaker event, which
 * it removes before reloading from page 1.
 */
package com.zalletec.buddhism.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.Pray;
import com.zalletec.buddhism.models.PrayMaker;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;
import com.zalletec.buddhism.views.widgets.ResizableImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PrayActivity extends BaseActivity implements AbsListView.OnScrollListener {
	@InjectView(R.id.topbar_title)          TextView mTopbarTitle;
	@InjectView(R.id.listView)              ListView mListView;
	@InjectView(R.id.topbar_right_text)     TextView mTopbarRightText;

	private Adapter mAdapter;
	/**
	 * Last page whose rows were applied; both the scroll check and the response check read it.
	 */
	private int mPage=1;
	/**
	 * Row count reported by the latest applied reply, compared with mPage times the page size to
	 * decide whether more pages remain.
	 */
	private int mTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_topbar);
		ButterKnife.inject(this);

		mTopbarTitle.setText("祈愿分享");
		mTopbarRightText.setText("在线祈愿");
		mTopbarRightText.setVisibility(View.VISIBLE);

		mListView.setOnScrollListener(this);
		// The adapter starts with null data, so the list is empty until page 1 arrives.
		mListView.setAdapter(mAdapter = new Adapter(null));
		request(1);
	}

	@OnClick({ R.id.topbar_right_text })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.topbar_right_text:
				// The login state is read on each tap, so a user who signs in and comes back goes
				// straight to the maker screen.
				if (PreferencesUtils.isLogin(this)) {
					startActivity(PrayMakerActivity.class);
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			default:
				break;
		}
	}

	private void request(int page) {
		GsonRequest<Pray> gsonRequest = new GsonRequest<>(URLUtils.getPrayURL(page, true), Pray.class,
				responseListener(page), errorListener());
		addToRequestQueue(gsonRequest);
	}

	private Response.Listener<Pray> responseListener(final int page) {
		return new Response.Listener<Pray>() {
			@Override
			public void onResponse(Pray pray) {
				// A null reply only toasts; mPage, mTotal and the rows stay as they were, so a
				// later scroll can ask for the same page again.
				if (pray == null) {
					toast(R.string.try_later);
					return;
				}
				// Page 1, which onEvent asks for to reload, replaces the rows and the page after the
				// last one loaded is appended; any other page, such as one asked for twice, is dropped.
				if (page == 1 || page == mPage + 1) {
					mPage = page;
					mTotal = pray.getTotal();
					mAdapter.replaceOrAdd(pray.getData(), page == 1);
				}
			}
		};
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once scrolling stops near the end of the list
		if (scrollState == SCROLL_STATE_IDLE) {
			int last = mListView.getLastVisiblePosition();
			int max = mListView.getCount() - 1;
			int gap = 5;
			// Same scheme as the orders list with a page size of 20: mPage is the last page loaded.
			// With mTotal 45, checks of 20 and 40 pass and fetch pages 2 and 3. Then 60 stops it.
			if (last >= (max - gap) && (mPage * Constants.Default_PAGE_SIZE) < mTotal) {
				request(mPage + 1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

	private class Adapter extends SimpleBaseAdapter<Pray.Row> {

		public Adapter(List<Pray.Row> data) {
			super(PrayActivity.this, data);
		}

		@Override
		public int getItemResource() {
			return R.layout.listitem_shaoxiang;
		}

		@Override
		public View getItemView(int position, View convertView, SimpleBaseAdapter<Pray.Row>.ViewHolder holder) {
			ResizableImageView cover = holder.getView(R.id.shaoxiang_cover);
			TextView id = holder.getView(R.id.shaoxiang_id);
			TextView gender = holder.getView(R.id.shaoxiang_gender);
			TextView city = holder.getView(R.id.shaoxiang_city);
			TextView articles = holder.getView(R.id.shaoxiang_articles);
			TextView date = holder.getView(R.id.shaoxiang_date);
			TextView name = holder.getView(R.id.shaoxiang_name);
			TextView name_0 = holder.getView(R.id.shaoxiang_name_0);
			TextView repayment = holder.getView(R.id.shaoxiang_repayment);
			TextView age = holder.getView(R.id.shaoxiang_age);
			TextView number = holder.getView(R.id.shaoxiang_number);

			Pray.Row row = getItem(position);
			ImageLoader.getInstance().displayImage(row.getImg(), cover, defaultUILOptions());
			// Both views are hidden on every bind, so a recycled item view never shows them.
			number.setVisibility(View.GONE);
			name_0.setVisibility(View.GONE);
			id.setText("编号:" + StringUtils.nullStrToEmpty(row.getId()));
			name.setText("姓名：" + StringUtils.nullStrToEmpty(row.getName()));
			gender.setText("性别:" + StringUtils.nullStrToEmpty(row.getSex()));
			city.setText("城市:" + StringUtils.nullStrToEmpty(row.getArea()));
			articles.setText("供物:" + StringUtils.nullStrToEmpty(row.getItems_name()));
			date.setText("时间:" + StringUtils.nullStrToEmpty(row.getTime()));
			repayment.setText("祈愿:" + StringUtils.nullStrToEmpty(row.getReturns()));
			age.setText("年龄:" + StringUtils.nullStrToEmpty(row.getAge()));

			return convertView;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// registerSticky also hands over a PrayMaker posted as sticky while the activity was
		// stopped, so onEvent can run here right after returning to this screen.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart; a PrayMaker posted as sticky while stopped stays
		// held for the next onStart.
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(PrayMaker mPrayMaker) {
		// Removing the sticky event keeps the next onStart from reloading again. The reload starts
		// over from page 1.
		EventBus.getDefault().removeStickyEvent(PrayMaker.class);
		// Resetting mPage before the reply arrives makes the scroll check treat page 1 as the last
		// one loaded while the reload is in flight.
		mPage=1;
		request(1);
	}
}
