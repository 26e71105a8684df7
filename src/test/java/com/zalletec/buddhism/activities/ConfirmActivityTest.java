/*
 * Drives the order confirmation screen. confirm(true) first adds goods 1 to the cart through its
 * detail screen, while confirm(false) leaves the cart empty. The full path checks the totals and
 * shipping choices, submits, follows the started OrderActivity, and checks that back leads to
 * MainActivity without the splash. The empty path checks that submitting only repeats the
 * empty-cart toast.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmActivityTest extends AppTest {

	private ConfirmActivity confirm(boolean withGoods) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		if (withGoods) {
			GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
					new Intent().putExtra("ID", "1")).setup().get();
			// Waiting for the success toast ensures the server's cart holds the goods before
			// ConfirmActivity asks for it.
			detail.findViewById(R.id.good_add_cart).performClick();
			await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		return Robolectric.buildActivity(ConfirmActivity.class).setup().get();
	}

	@Test
	public void placesOrderAndBackReturnsToMainWithoutSplash() {
		ConfirmActivity confirm = confirm(true);
		TextView price = (TextView) confirm.findViewById(R.id.confirm_goods_price);
		await(() -> price.getText().toString().equals("商品总额：580.00"));
		assertEquals("积分：500", ((TextView) confirm.findViewById(R.id.confirm_points)).getText().toString());
		RadioGroup shipping = (RadioGroup) confirm.findViewById(R.id.confirm_shipping);
		assertEquals(3, shipping.getChildCount());
		assertEquals("圆通快递  运费：10.00", ((RadioButton) shipping.getChildAt(1)).getText().toString());
		confirm.findViewById(R.id.confirm_submit).performClick();
		// isFinishing is polled because the order's answer arrives on the main looper, and the
		// activity only finishes after it.
		await(confirm::isFinishing);
		Intent orders = shadowOf(confirm).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
		// The default of -1 makes a missing TYPE extra fail the check.
		assertEquals(0, orders.getIntExtra("TYPE", -1));
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, orders).setup().get();
		ListView list = (ListView) order.findViewById(R.id.listView);
		await(() -> list.getCount() == 2);
		order.onBackPressed();
		Intent back = shadowOf(order).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The default of true makes a missing SPLASH extra fail the check.
		assertFalse(back.getBooleanExtra("SPLASH", true));
	}

	@Test
	public void emptyCartFailsCheckoutAndDone() {
		ConfirmActivity confirm = confirm(false);
		await(() -> "购物车为空".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toasts means the next await sees only the toast raised by the submit, not
		// the one shown on opening.
		ShadowToast.reset();
		confirm.findViewById(R.id.confirm_submit).performClick();
		await(() -> "购物车为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(confirm.isFinishing());
		// Null means no activity was started.
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}
}
