/*
 * Order confirmation screen. On creation it fetches a Confirm summary and fills in the goods
 * total, the user's pay points and one radio button for each shipping option. The submit button
 * posts the deal and, on success, opens the unpaid orders list. Both requests go through
 * BaseActivity's queue with its shared error listener. A response whose isOk() is false only shows
 * its status as a toast.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.BaseModel;
import com.zalletec.buddhism.models.Confirm;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;

public class ConfirmActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm);
		((TextView) findViewById(R.id.topbar_title)).setText("确认订单");
		findViewById(R.id.confirm_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// The summary request starts after the click listener is set, so submit can be pressed
		// before the shipping list arrives.
		addToRequestQueue(new GsonRequest<>(URLUtils.getConfirmURL(this), Confirm.class, new Response.Listener<Confirm>() {
			@Override
			public void onResponse(Confirm confirm) {
				// A failed status stops here, and the price, points and shipping views keep what
				// the layout gives them.
				if (!confirm.isOk()) {
					toast(confirm.getStatus());
					return;
				}
				((TextView) findViewById(R.id.confirm_goods_price)).setText("商品总额："
						+ StringUtils.nullStrToEmpty(confirm.getTotal_price().getGoods_price()));
				((TextView) findViewById(R.id.confirm_points)).setText("积分：" + confirm.getUser_info().getPay_points());
				RadioGroup shipping = (RadioGroup) findViewById(R.id.confirm_shipping);
				// Buttons are appended to the group without clearing it, so each response that
				// gets here adds its own set of options.
				for (Confirm.Express express : confirm.getShipping_list()) {
					RadioButton button = new RadioButton(ConfirmActivity.this);
					button.setText(express.getShipping_name() + "  运费：" + express.getShipping_fee());
					shipping.addView(button);
				}
			}
		}, errorListener()));
	}

	private void submit() {
		addToRequestQueue(new GsonRequest<>(URLUtils.getUploadDealURL(this), BaseModel.class, new Response.Listener<BaseModel>() {
			@Override
			public void onResponse(BaseModel baseModel) {
				if (baseModel.isOk()) {
					Intent intent = getIntent(OrderActivity.class);
					intent.putExtra(Constants.TYPE, Constants.ORDER_UNPAY);
					// The unpaid order type is sent together with BACK_TO_MAIN set to true, and
					// finish() then takes this screen off the back stack.
					intent.putExtra(Constants.BACK_TO_MAIN, true);
					startActivity(intent);
					finish();
				} else {
					toast(baseModel.getStatus());
				}
			}
		}, errorListener()));
	}
}
