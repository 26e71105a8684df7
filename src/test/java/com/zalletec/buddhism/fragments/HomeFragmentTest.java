/*
 * Checks MainActivity's home tab: its six menu images, the two goods tabs, paging on scroll and
 * opening a good. The grid is a HeaderGridView, whose adapter holds one item before the goods,
 * hence goods positions from 1 and counts such as 1 + 5. show() must run first because it sets
 * main, home and grid. Paging is driven by selecting the last item and reporting the idle scroll
 * state to the fragment.
 */
package com.zalletec.buddhism.fragments;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.activities.GoodDetailActivity;
import com.zalletec.buddhism.activities.LifoActivity;
import com.zalletec.buddhism.activities.LoginActivity;
import com.zalletec.buddhism.activities.MainActivity;
import com.zalletec.buddhism.activities.PrayActivity;
import com.zalletec.buddhism.activities.ReciteActivity;
import com.zalletec.buddhism.activities.ScripturesActivity;
import com.zalletec.buddhism.activities.SermonActivity;
import com.zalletec.buddhism.activities.WebViewActivity;
import com.zalletec.buddhism.network.VolleySingleton;
import com.zalletec.buddhism.views.widgets.HeaderGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

	private MainActivity main;
	private HomeFragment home;
	private HeaderGridView grid;

	@Test
	public void menuImagesOpenTheirScreens() {
		show();
		// The menu images in order while signed out; the third and fourth require a login, so both
		// open LoginActivity.
		Class<?>[] signedOut = {ReciteActivity.class, SermonActivity.class, LoginActivity.class, LoginActivity.class,
				WebViewActivity.class, ScripturesActivity.class};
		for (int i = 0; i < 6; i++) {
			assertEquals(signedOut[i].getName(), openMenu(i).getComponent().getClassName());
		}
		// With a UID and name stored, those two images open their own screens, and the fifth
		// passes its fixed page as the URL extra.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("UID", "1").putString("USER_NAME", "test").commit();
		assertEquals(PrayActivity.class.getName(), openMenu(2).getComponent().getClassName());
		assertEquals(LifoActivity.class.getName(), openMenu(3).getComponent().getClassName());
		assertEquals("http://m.fodizi.com/m/3.htm?from=groupmessage&isappinstalled=0", openMenu(4).getStringExtra("URL"));
	}

	@Test
	public void bestAndNewGoodsLoadByPagesAndOpenDetail() {
		show();
		tap(main.findViewById(R.id.home_product));
		// The first tab serves five goods.
		await(() -> grid.getAdapter().getCount() == 1 + 5);
		assertEquals("信徒皈依套餐", name(0, R.id.product_name));
		tap(main.findViewById(R.id.home_fate));
		// The second tab's first page holds 20 goods. A scroll to the end brings 3 more for 23,
		// and a further scroll sends no goods_list request, so 23 is the end.
		await(() -> grid.getAdapter().getCount() == 1 + 20);
		assertEquals("莲花供灯", name(0, R.id.fate_name));
		scrollToEnd();
		await(() -> grid.getAdapter().getCount() == 1 + 23);
		scrollToEnd();
		// cancelAll only visits the queue here: the filter fails on any goods_list request and
		// returns false, so nothing is cancelled.
		VolleySingleton.INSTANCE.requestQueue.cancelAll(request -> {
			assertFalse(request.getUrl().contains("goods_list"));
			return false;
		});
		assertEquals(1 + 23, grid.getAdapter().getCount());
		// Row 22 is the last good, and clicking it must open the detail screen with ID 119.
		assertEquals("结缘护身符 20", name(22, R.id.fate_name));
		grid.getAdapter().getView(1 + 22, null, grid).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("119", detail.getStringExtra("ID"));

		// A scroll before a tab's first page arrives leaves that page to replace the old rows.
		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		tap(main.findViewById(R.id.home_product));
		await(() -> pending("goods_list") == 0);
		// performClick without idling keeps this tab's first page unanswered while the end-of-list
		// scroll is reported.
		main.findViewById(R.id.home_fate).performClick();
		grid.setSelection(grid.getAdapter().getCount() - 1);
		layout(grid);
		home.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> pending("goods_list") == 0);
		// 1 + 20 means only the new first page is shown: no further page was appended, and the
		// first tab's five goods are gone.
		assertEquals(1 + 20, grid.getAdapter().getCount());
	}

	private void show() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("FIRST_RUN", false).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		grid = (HeaderGridView) ((ViewGroup) home.getView()).getChildAt(0);
	}

	private Intent openMenu(int i) {
		grid.getAdapter().getView(2 + i, null, grid).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private String name(int row, int id) {
		return ((TextView) grid.getAdapter().getView(1 + row, null, grid).findViewById(id)).getText().toString();
	}

	private void scrollToEnd() {
		// Selecting the last item and idling moves the grid to its end before the idle state is
		// reported, which is what asks the fragment for the next page.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		home.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
