/*
 * Product detail screen for the goods id passed in the "ID" extra. It loads that goods record and
 * shows its cover image, name, sale and market price and brief. It also lets a logged-in user add
 * one unit to the cart. mId is read once in onCreate and is shared by the detail request and
 * addToCart.
 */
package com.zalletec.buddhism.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.BaseModel;
import com.zalletec.buddhism.models.Home;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;

public class GoodDetailActivity extends BaseActivity {
	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_detail);
		((TextView) findViewById(R.id.topbar_title)).setText("商品详情");
		mId = getIntent().getStringExtra("ID");
		findViewById(R.id.good_add_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCart();
			}
		});
		addToRequestQueue(new GsonRequest<>(URLUtils.getDetailURL(mId), Home.class, new Response.Listener<Home>() {
			@Override
			public void onResponse(Home home) {
				if (home.isOk()) {
					// Only the first entry of the returned goods list is displayed; the detail URL
					// is built from mId alone.
					Home.Goods goods = home.getGoods().get(0);
					ImageLoader.getInstance().displayImage(goods.getGoods_thumb(),
							(ImageView) findViewById(R.id.good_cover), defaultUILOptions());
					setText(R.id.good_name, goods.getGoods_name());
					setText(R.id.good_price, "售价：" + StringUtils.nullStrToEmpty(goods.getShop_price()));
					setText(R.id.good_price_original, "市场价：" + StringUtils.nullStrToEmpty(goods.getMarket_price()));
					setText(R.id.good_brief, goods.getGoods_brief());
				} else {
					toast(home.getStatus());
				}
			}
		}, errorListener()));
	}

	/**
	 * Every detail field goes through this helper, which looks up the TextView by id on each call
	 * before setting the text.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(StringUtils.nullStrToEmpty(text));
	}

	private void addToCart() {
		// Without a login the user is sent to LoginActivity and nothing is added, so the click has
		// to be repeated after logging in.
		if (!PreferencesUtils.isLogin(this)) {
			startActivity(LoginActivity.class);
			return;
		}
		// Adds a quantity of 1 of goods mId. The server's status text is toasted whether or not
		// isOk() holds.
		addToRequestQueue(new GsonRequest<>(URLUtils.getAddtoBuyListURL(this, mId, 1), BaseModel.class,
				new Response.Listener<BaseModel>() {
					@Override
					public void onResponse(BaseModel baseModel) {
						toast(baseModel.getStatus());
					}
				}, errorListener()));
	}
}
