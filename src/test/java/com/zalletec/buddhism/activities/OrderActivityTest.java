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

import java.io.IOException;
import java.net.URL;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests OrderActivity's paged order list. orders signs in as UID 1, builds the screen with a TYPE
 * extra and waits for the first rows. Type 1 lists one order and type 2 lists three, and tapping a
 * row starts OrderDetailActivity with that order's id. order calls the server's cart and checkout
 * actions directly, so a test can add orders before the list loads.
 */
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
		// The detail start is read from the application's shadow rather than the activity's.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first row of the type 2 list is order 3.
		assertEquals("3", detail.getStringExtra("ID"));
	}

	@Test
	public void failedPageIsAskedForAgain() throws IOException {
		// Eight new orders on top of the three make eleven: the first page shows ten, which leaves
		// one for the next page.
		for (int i = 0; i < 8; i++) {
			order("flow.php?step=add_to_cart&uid=1&goods_id=1&buy_number=1");
			order("flow.php?step=done&uid=1");
		}
		ListView all = orders(2);
		assertEquals(10, all.getCount());
		// With the server offline the next page fails; the test waits until no order_list request
		// is pending, restarts the server and scrolls again, and that same page must then load the
		// eleventh row.
		offline();
		scrollToEnd(all);
		await(() -> pending("order_list") == 0);
		AppServer.start();
		scrollToEnd(all);
		await(() -> all.getCount() == 11);
	}

	private static void order(String call) throws IOException {
		new URL("http://www.app-server.example/plugins/mobileapp/" + call).openStream().close();
	}
}
