/*
 * Member centre. It shows the stored user name, and pay points and balance from a user-info
 * request. It routes the order, address and collection entries to their screens, and sends users
 * who are not logged in to LoginActivity instead. It listens for sticky LoginRegister events
 * between onCreateView and onDestroyView, so a login posted before the view existed is still
 * picked up and the user section is filled again.
 */
package com.zalletec.buddhism.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.activities.AddressActivity;
import com.zalletec.buddhism.activities.CollectionActivity;
import com.zalletec.buddhism.activities.LoginActivity;
import com.zalletec.buddhism.activities.OrderActivity;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.LoginRegister;
import com.zalletec.buddhism.models.User;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.PreferencesUtils;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;

import de.greenrobot.event.EventBus;

public class MemberFragment extends BaseFragment implements View.OnClickListener {
	private TextView mName;
	private TextView mPoints;
	private TextView mMoney;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_member, container, false);
		((TextView) view.findViewById(R.id.topbar_title)).setText("会员中心");
		mName = (TextView) view.findViewById(R.id.member_name);
		mPoints = (TextView) view.findViewById(R.id.member_points);
		mMoney = (TextView) view.findViewById(R.id.member_money);
		int[] entries = {R.id.member_order_unpay, R.id.member_order_unreceive, R.id.member_order_all,
				R.id.member_address, R.id.member_collection};
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		showUser();
		// Registered after showUser, so a pending sticky LoginRegister is delivered at
		// registration and showUser runs a second time.
		EventBus.getDefault().registerSticky(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here matches the registration in onCreateView, so the handler never
		// touches text views of a destroyed view.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
	 * Removing the sticky event means each login is handled once, not again on every later
	 * registration.
	 */
	public void onEventMainThread(LoginRegister loginRegister) {
		EventBus.getDefault().removeStickyEvent(LoginRegister.class);
		showUser();
	}

	private void showUser() {
		// When logged out nothing is set, so the three text views keep their layout values.
		if (PreferencesUtils.isLogin(getActivity())) {
			mName.setText(PreferencesUtils.getString(getActivity(), "USER_NAME"));
			addToRequestQueue(new GsonRequest<>(URLUtils.getUserInfoURL(getActivity()), User.class,
					new Response.Listener<User>() {
						@Override
						public void onResponse(User user) {
							// Points and balance come from the server, while the name set above
							// comes from local preferences.
							mPoints.setText("积分：" + StringUtils.nullStrToEmpty(user.getPay_points()));
							mMoney.setText("余额：" + StringUtils.nullStrToEmpty(user.getUser_money()));
						}
					}, errorListener()));
		}
	}

	@Override
	public void onClick(View v) {
		// Every entry needs a login, so this check comes before the switch.
		if (!PreferencesUtils.isLogin(getActivity())) {
			startActivity(LoginActivity.class);
			return;
		}
		switch (v.getId()) {
			case R.id.member_order_unpay:
				startOrder(Constants.ORDER_UNPAY);
				break;
			case R.id.member_order_unreceive:
				startOrder(Constants.ORDER_UNRECEIVE);
				break;
			case R.id.member_order_all:
				startOrder(Constants.ORDER_ALL);
				break;
			case R.id.member_address:
				startActivity(AddressActivity.class);
				break;
			case R.id.member_collection:
				startActivity(CollectionActivity.class);
				break;
		}
	}

	/**
	 * Opens OrderActivity filtered by the given order type constant.
	 */
	private void startOrder(int type) {
		Intent intent = getIntent(OrderActivity.class);
		intent.putExtra(Constants.TYPE, type);
		startActivity(intent);
	}
}
