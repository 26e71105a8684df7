/*
 * Shows the home screen as a grid whose header holds an auto-scrolling banner and three tabs, and
 * whose body changes with the tab. Tab 0 shows six fixed image tiles in two columns, each opening
 * another screen. Tabs 1 and 2 show one-column goods lists loaded page by page over the network.
 * onClick passes a tab container to onTabSelected, which restyles the tabs, swaps the adapter and
 * requests page 1; responseListener fills the adapter, and onScrollStateChanged requests the next
 * page near the end of the list. The fields currentTab, mPage and mTotal are shared by these paths
 * and decide which responses are kept.
 */
package com.zalletec.buddhism.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.activities.GoodDetailActivity;
import com.zalletec.buddhism.activities.LifoActivity;
import com.zalletec.buddhism.activities.LoginActivity;
import com.zalletec.buddhism.activities.PrayActivity;
import com.zalletec.buddhism.activities.ReciteActivity;
import com.zalletec.buddhism.activities.ScripturesActivity;
import com.zalletec.buddhism.activities.SermonActivity;
import com.zalletec.buddhism.activities.WebViewActivity;
import com.zalletec.buddhism.models.Home;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.ListUtils;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;
import com.zalletec.buddhism.utils.ScreenUtils;
import com.zalletec.buddhism.views.adpters.ImagePagerAdapter;
import com.zalletec.buddhism.views.adpters.SimpleBaseAdapter;
import com.zalletec.buddhism.views.widgets.AutoScrollViewPager;
import com.zalletec.buddhism.views.widgets.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements AbsListView.OnScrollListener {

	/**
	 * 1-based page last loaded into the current list. It is reset to 1 on every tab switch, which
	 * asks for page 1: that response replaces the list and later pages append.
	 */
	private int mPage = 1;
	/**
	 * Item count reported by the latest accepted response. Load-more stops once mPage pages of
	 * Constants.Default_PAGE_SIZE cover it.
	 */
	private int mTotal;

	@InjectView(R.id.home_pager)
	AutoScrollViewPager mPager;

	@InjectView(R.id.home_bless_iv)
	ImageView mBlessIv;
	@InjectView(R.id.home_bless_tv)
	TextView mBlessTv;
	@InjectView(R.id.home_bless_line)
	View mBlessLine;

	@InjectView(R.id.home_product_iv)
	ImageView mProductIv;
	@InjectView(R.id.home_product_tv)
	TextView mProductTv;
	@InjectView(R.id.home_product_line)
	View mProductLine;

	@InjectView(R.id.home_fate_iv)
	ImageView mFateIv;
	@InjectView(R.id.home_fate_tv)
	TextView mFateTv;
	@InjectView(R.id.home_fate_line)
	View mFateLine;

	private BlessAdapter mBlessAdapter;
	private BestAdapter  mBestAdapter;
	private FateAdatper  mFateAdatper;

	/**
	 * Parallel arrays indexed by tab number 0, 1, 2 (bless, product, fate), filled in initData in
	 * that order. onTabSelected relies on each array using the same index for the same tab.
	 */
	private int[] mTabIvUnCheck;
	private int[] mTabIvChecked;
	private ImageView[] mTabIvs;
	private TextView[]  mTabTvs;
	private View[] mTabLines;

	private HeaderGridView  mGridView;
	private List<Integer> mList;
	private static final String TYPE_BEST="best";
	private static final String TYPE_NEW="new";
	/**
	 * Index of the selected tab. request picks the query type from it, and a response for any
	 * other tab is ignored.
	 */
	private int currentTab;
	private String buddhismMusicAddr="http://m.fodizi.com/m/3.htm?from=groupmessage&isappinstalled=0";

	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The grid is the fragment's root view. The header is injected before initData because
		// initData copies the injected fields into the tab arrays.
		mGridView = (HeaderGridView) inflater.inflate(R.layout.gridview, container, false);
		View headerView = inflater.inflate(R.layout.head_fragment_home, container, false);
		mGridView.addHeaderView(headerView, null, false);
		ButterKnife.inject(this, headerView);
		initData();
		initPager();
		// Starts on tab 0 with the bless tiles. Because currentTab is 0 here, tapping the bless
		// tab does nothing until another tab has been chosen.
		mGridView.setAdapter(mBlessAdapter=new BlessAdapter(mList));
		mGridView.setOnScrollListener(this);
		currentTab=0;
		return mGridView;
	}

	private void initData() {
		mTabIvUnCheck = new int[]{R.drawable.home_bless, R.drawable.home_product,R.drawable.home_fate};
		mTabIvChecked = new int[]{R.drawable.home_bless_checked, R.drawable.home_product_checked,R.drawable.home_fate_checked};
		mTabIvs=new ImageView[]{mBlessIv,mProductIv,mFateIv};
		mTabTvs=new TextView[]{mBlessTv,mProductTv,mFateTv};
		mTabLines=new View[]{mBlessLine,mProductLine,mFateLine};

		mList=new ArrayList<>();
		mList.add(R.drawable.bless_0);mList.add(R.drawable.bless_1);mList.add(R.drawable.bless_2);
		mList.add(R.drawable.bless_3);mList.add(R.drawable.bless_4);mList.add(R.drawable.bless_5);
		mBlessAdapter=new BlessAdapter(mList);
		mBestAdapter=new BestAdapter(null);
		mFateAdatper=new FateAdatper(null);
	}


	/**
	 * Tab 1 asks for the best type and every other tab for the new type. The listener captures the
	 * tab and page at request time, so a late response can be checked against the current state.
	 */
	private void request(int page) {
		String type = currentTab==1?TYPE_BEST:TYPE_NEW;
		addToRequestQueue(new GsonRequest<>(URLUtils.getHomeBestURL(type,page), Home.class, responseListener(currentTab, page), errorListener()));
	}

	private Response.Listener<Home> responseListener(final int tab, final int page) {
		return new Response.Listener<Home>() {
			@Override
			public void onResponse(Home response) {
				// A response is dropped when its tab is no longer the current one, or when it is
				// neither page 1 nor the page after the last one loaded, such as a page asked for
				// twice.
				if (tab != currentTab || (page != 1 && page != mPage + 1))
					return;
				mPage = page;
				// Page 1 replaces the adapter's data and later pages append to it. A response
				// accepted while tab 0 is current updates mPage and mTotal but touches no adapter.
				mTotal = response.getTotal();
				if (currentTab==1)
					mBestAdapter.replaceOrAdd(response.getGoods(), page==1);
				else if(currentTab==2)
					mFateAdatper.replaceOrAdd(response.getGoods(), page==1);
			}
		};
	}

	@OnClick({R.id.home_bless, R.id.home_product,R.id.home_fate})
	public void onClick(View view) {
		// Each tab container id maps to its tab index, and any other id is ignored.
		switch (view.getId()) {
			case R.id.home_bless:
				onTabSelected(0);
				break;
			case R.id.home_product:
				onTabSelected(1);
				break;
			case R.id.home_fate:
				onTabSelected(2);
				break;
		}
	}

	protected void onTabSelected(int index) {
		// Reselecting the current tab does nothing, so it neither reloads the list nor resets
		// paging.
		if (currentTab!=index) {
			currentTab=index;
			// Restyles all three tabs in one pass: the chosen tab gets its checked icon and the
			// shared checked color for text and underline, and the others get their unchecked icon
			// and colors.
			for (int i = 0; i < 3; i++) {
				boolean checked = index==i;
				mTabIvs[i].setImageResource(checked?mTabIvChecked[i]:mTabIvUnCheck[i]);
				mTabTvs[i].setTextColor(Color.parseColor(checked ? "#a00000" : "#6a4422"));
				mTabLines[i].setBackgroundColor(Color.parseColor(checked?"#a00000":"#c1bbad"));
			}
			// Reset with the tab, so the load-more check counts from the new tab's first page.
			mPage = 1;
			switch (index) {
				case 0:
					System.out.println("进入设置首页Fragment的方法");
					// The bless tiles are fixed and need no request. The goods tabs reload page 1
					// on each switch, and their adapters keep their old rows until that response
					// replaces them.
					mGridView.setAdapter(mBlessAdapter);
					mGridView.setNumColumns(2);
					break;
				case 1:
					mGridView.setAdapter(mBestAdapter);
					mGridView.setNumColumns(1);
					request(1);
					break;
				case 2:
					mGridView.setAdapter(mFateAdatper);
					mGridView.setNumColumns(1);
					request(1);
					break;
			}

		}
	}

	private void initPager() {
		List<Integer> mImageList = new ArrayList<>();
		mImageList.add(R.drawable.home_banner0);
		mImageList.add(R.drawable.home_banner1);
		mImageList.add(R.drawable.home_banner2);
		mImageList.add(R.drawable.home_banner3);
		// Banner height is width / 2.3, truncated. A screen 1080 pixels wide gives a height of
		// 469.
		int width = ScreenUtils.getWidth(getActivity());
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(width, (int)(width/2.3));
		mPager.setLayoutParams(mLayoutParams);
		// With the infinite loop on, the start position below is Integer.MAX_VALUE / 2 =
		// 1073741823 minus 1073741823 % 4 = 3. That gives 1073741820, a multiple of the four
		// banner images.
		mPager.setAdapter(new ImagePagerAdapter(getActivity(), mImageList).setInfiniteLoop(true));
		mPager.startAutoScroll();
		// start near the middle, aligned to the first image, so the loop can scroll both ways
		mPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(mImageList));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check runs only when scrolling stops. It fires once the last visible position is
		// within the last six of getCount(): with 30 items, from position 24 on.
		if(scrollState == SCROLL_STATE_IDLE) {
			if(mGridView.getLastVisiblePosition() >= (mGridView.getCount() - 1 - 5)) {
				// The check uses the last page loaded, so a page that failed is asked for again. With
				// mTotal 45: page 1 (20<45) and page 2 (40<45) request; page 3 (60<45) does not.
				if (mPage*Constants.Default_PAGE_SIZE<mTotal)
					request(mPage+1);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}



	/**
	 * The tile's ImageView is kept in the view's tag so that a recycled convertView can be rebound
	 * directly.
	 */
	private static class Holder {
		ImageView imageView;
	}

	private class BlessAdapter extends BaseAdapter {
		private List<Integer> images;

		private BlessAdapter(List<Integer> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return ListUtils.getSize(images);
		}

		@Override
		public Integer getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			// Each tile is a bare ImageView that is also the holder's view, so a recycled view is
			// reused as it is.
			if (convertView==null) {
				mHolder=new Holder();
				convertView=mHolder.imageView=new ImageView(getActivity());
				convertView.setTag(mHolder);
			} else
				mHolder= (Holder) convertView.getTag();
			// The listener is replaced on every bind so that it captures the position now shown.
			// Positions 0 to 5 match the six drawables added in initData, and tiles 2 and 3 send a
			// logged-out user to LoginActivity instead.
			mHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch(position){
						case 0:
							startActivity(ReciteActivity.class);
							break;
						case 1:
							startActivity(SermonActivity.class);
							break;
						case 2:
							if(PreferencesUtils.isLogin(getActivity())){
								startActivity(PrayActivity.class);
							}else{
								startActivity(LoginActivity.class);
							}
							break;
						case 3:
							if(PreferencesUtils.isLogin(getActivity())){
								startActivity(LifoActivity.class);
							}else{
								startActivity(LoginActivity.class);
							}
							break;
						case 4:
							// Opens the web view with the address held in buddhismMusicAddr,
							// passed under the URL key.
							Intent intent = getIntent(WebViewActivity.class);
							intent.putExtra("URL", buddhismMusicAddr);
							startActivity(intent);
							break;
						case 5:
							startActivity(ScripturesActivity.class);
							break;
					}
				}
			});
			mHolder.imageView.setImageResource(getItem(position));
			return convertView;
		}
	}

	/**
	 * Builds a one-column goods row with a name and a thumbnail. A tap opens GoodDetailActivity
	 * with the goods id under ID.
	 */
	private class BestAdapter extends SimpleBaseAdapter<Home.Goods> {

		public BestAdapter(List<Home.Goods> data) {
			super(HomeFragment.this.getActivity(), data);
		}

		@Override
		public int getItemResource() {
			return R.layout.listitem_home_best;
		}

		@Override
		public View getItemView(int position, View convertView, ViewHolder holder) {
			TextView name = holder.getView(R.id.product_name);
			ImageView cover = holder.getView(R.id.product_cover);
			final Home.Goods item = getItem(position);
			name.setText(StringUtils.nullStrToEmpty(item.getGoods_name()));
			ImageLoader.getInstance().displayImage(item.getGoods_thumb(), cover, defaultUILOptions());
			// The click listener is set again on each bind because convertView may be recycled
			// from another row. item is final, so the listener keeps this row's goods.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = HomeFragment.this.getIntent(GoodDetailActivity.class);
					intent.putExtra("ID", item.getGoods_id());
					HomeFragment.this.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Works the same way as BestAdapter but with its own layout, and it also shows the shop price
	 * and the market price.
	 */
	private class FateAdatper extends SimpleBaseAdapter<Home.Goods> {
		public FateAdatper(List<Home.Goods> data) {
			super(HomeFragment.this.getActivity(), data);
		}

		@Override
		public int getItemResource() {
			return R.layout.listitem_home_fate;
		}

		@Override
		public View getItemView(int position, View convertView, ViewHolder holder) {
			ImageView cover = holder.getView(R.id.fate_cover);
			TextView name = holder.getView(R.id.fate_name);
			TextView price = holder.getView(R.id.fate_price);
			TextView price_original = holder.getView(R.id.fate_price_original);
			final Home.Goods item = getItem(position);
			ImageLoader.getInstance().displayImage(item.getGoods_thumb(), cover, defaultUILOptions());
			name.setText(StringUtils.nullStrToEmpty(item.getGoods_name()));
			price.setText(StringUtils.nullStrToEmpty(item.getShop_price()));
			price_original.setText(StringUtils.nullStrToEmpty(item.getMarket_price()));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = HomeFragment.this.getIntent(GoodDetailActivity.class);
					intent.putExtra("ID", item.getGoods_id());
					HomeFragment.this.startActivity(intent);
				}
			});
			return convertView;
		}
	}


}
