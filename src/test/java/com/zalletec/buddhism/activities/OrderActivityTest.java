package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends AppTest {

	private ListView orders(int type) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("TYPE", type)).setup().get();
		ListView list = (ListView) order.findViewById(R.id.listView);
		await(() -> list.getCount() > 0);
		return list;
	}

	@Test
	public void ordersOfTypeOpenDetail() {
		ListView receive = orders(1);
		assertEquals(1, receive.getCount());
		assertEquals("订单金额    ￥134.00", ((TextView) receive.getAdapter().getView(0, null, receive)
				.findViewById(R.id.order_money)).getText().toString());
		ListView all = orders(2);
		assertEquals(3, all.getCount());
		all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("ID"));
	}
}
