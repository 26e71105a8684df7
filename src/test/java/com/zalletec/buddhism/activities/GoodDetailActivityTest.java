/*
 * Opens the detail of goods 2 and waits for its name and prices. It then checks that adding to the
 * cart while logged out starts LoginActivity, and that adding succeeds with a toast once a UID is
 * stored.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GoodDetailActivityTest extends AppTest {

	private String text(GoodDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void showsGoodsAndAddsToCart() {
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent().putExtra("ID", "2")).setup().get();
		await(() -> text(detail, R.id.good_name).equals("小叶紫檀佛珠"));
		assertEquals("售价：298.00", text(detail, R.id.good_price));
		assertEquals("市场价：398.00", text(detail, R.id.good_price_original));
		detail.findViewById(R.id.good_add_cart).performClick();
		// The first click happens with no UID stored, so the activity opens the login screen
		// instead of adding.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The UID is stored without restarting the activity, so the second click shows the login
		// check is made at click time.
		PreferenceManager.getDefaultSharedPreferences(detail).edit().putString("UID", "1").putString("USER_NAME", "test").commit();
		detail.findViewById(R.id.good_add_cart).performClick();
		await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
