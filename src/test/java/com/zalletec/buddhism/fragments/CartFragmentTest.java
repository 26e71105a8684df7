/*
 * Signs in through preferences and can add one good from its detail screen. It then opens
 * MainActivity's cart tab and checks rows, totals, the quantity buttons, submit, delete and an
 * answer that arrives after the tab changes. tapCart must run first because it sets main and cart,
 * which the other helpers read. Quantity changes wait for the server, so change() awaits the
 * refreshed row before checking the total.
 */
package com.zalletec.buddhism.fragments;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.activities.ConfirmActivity;
import com.zalletec.buddhism.activities.GoodDetailActivity;
import com.zalletec.buddhism.activities.MainActivity;
import com.zalletec.buddhism.network.VolleySingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CartFragmentTest extends AppTest {
	private MainActivity main;
	private Fragment cart;

	private void tapCart(boolean withGoods) {
		// FIRST_RUN false plus a stored UID and name are written before MainActivity is built, so
		// the cart loads as user test.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("FIRST_RUN", false).putString("UID", "1").putString("USER_NAME", "test").commit();
		if (withGoods) {
			GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
					new Intent().putExtra("ID", "1")).setup().get();
			detail.findViewById(R.id.good_add_cart).performClick();
			await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_cart).performClick();
		// The cart is found among the fragment manager's fragments by type; get() throws if none
		// was created.
		cart = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CartFragment).findFirst().get();
	}

	private ListView openCart(boolean withGoods) {
		tapCart(withGoods);
		ListView list = (ListView) cart.getView().findViewById(R.id.listView);
		await(() -> list.getAdapter() != null);
		return list;
	}

	private int pending() {
		int[] pending = {0};
		// cancelAll serves only to visit each queued request: the filter counts those tagged with
		// the cart fragment and returns false, so nothing is cancelled.
		VolleySingleton.INSTANCE.requestQueue.cancelAll(request -> {
			pending[0] += request.getTag() == cart ? 1 : 0;
			return false;
		});
		return pending[0];
	}

	private View row(ListView list) {
		// Builds row 0 afresh from the adapter rather than reading a laid-out child, so it
		// reflects the adapter's current data.
		return list.getAdapter().getView(0, null, list);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void change(ListView list, int button, String num, String total) {
		row(list).findViewById(button).performClick();
		// A null num means the row was deleted, so the list must be empty; otherwise one row must
		// show num as its count.
		await(() -> list.getCount() == (num == null ? 0 : 1) && (num == null || text(row(list), R.id.cart_num).equals(num)));
		assertEquals("总金额：" + total, text(cart.getView(), R.id.cart_total_price));
	}

	@Test
	public void rowsTotalChangesAndSubmit() {
		ListView list = openCart(true);
		assertEquals(1, list.getCount());
		assertEquals("信徒皈依套餐", text(row(list), R.id.cart_name));
		assertEquals("总金额：580.00", text(cart.getView(), R.id.cart_total_price));
		// One good at 580.00: adding makes the count 2 and the total 1160.00, and subtracting
		// returns it to 1 and 580.00.
		change(list, R.id.cart_add, "2", "1160.00");
		change(list, R.id.cart_sub, "1", "580.00");
		cart.getView().findViewById(R.id.cart_submit).performClick();
		assertEquals(ConfirmActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		change(list, R.id.cart_delete, null, "0.00");
	}

	@Test
	public void subStopsAtOne() {
		ListView list = openCart(true);
		row(list).findViewById(R.id.cart_sub).performClick();
		// At a quantity of 1, the minus button queues no cart request and the count stays 1.
		assertEquals(0, pending());
		assertEquals("1", text(row(list), R.id.cart_num));
	}

	@Test
	public void answerAfterTabChangeCausesNoCrash() {
		tapCart(true);
		// The cart's request is still queued when the tab switches away, so its answer must be
		// handled after the fragment's view is gone.
		assertEquals(1, pending());
		main.onClick(main.findViewById(R.id.main_home));
		assertNull(cart.getView());
		await(() -> pending() == 0);
	}

	@Test
	public void emptyCartSubmitToasts() {
		openCart(false);
		cart.getView().findViewById(R.id.cart_submit).performClick();
		assertEquals("当前购物车空空如也", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
