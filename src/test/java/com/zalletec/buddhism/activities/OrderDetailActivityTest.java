/*
 * Checks OrderDetailActivity. With ID 2 and a signed-in user, position 0 of the list is a header
 * with the order number and state, and goods rows follow, three items in all. Clicking the goods
 * row at position 2 starts GoodDetailActivity with that goods id, 8. Without an ID extra the
 * screen toasts and finishes during setup.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTest {

	/**
	 * Reads the text of the TextView with the given id inside a row view.
	 */
	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void headerThenGoodsOpenGoodsDetail() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("ID", "2")).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.listView);
		// The list has no adapter until the detail has loaded, so the test waits for one before
		// reading rows.
		await(() -> list.getAdapter() != null);
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("订单编号  2015042000002", text(header, R.id.order_detail_id));
		assertEquals("订单状态  待收货", text(header, R.id.order_detail_state));
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("菩提子手串", text(row, R.id.order_detail_name));
		list.performItemClick(row, 2, 2);
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("8", goods.getStringExtra("ID"));
	}

	@Test
	public void noIdToastsAndCloses() {
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
		assertEquals("获取订单id失败", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}
}
