/*
 * Covers the prayer wall. Twenty prayers are posted straight to the server; the first page shows
 * twenty rows, and an idle scroll at the last row loads a twenty-first. The top bar's right text
 * opens LoginActivity until a UID is stored, then PrayMakerActivity. A sticky PrayMaker event
 * reloads the list from its first page, so the newest prayer comes first and the list is back to
 * twenty rows.
 */
package com.zalletec.buddhism.activities;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.Pray;
import com.zalletec.buddhism.models.PrayMaker;
import com.zalletec.buddhism.utils.URLUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrayActivityTest extends AppTest {

	@Test
	public void pagesPrayersOpensMakerAfterLoginAndReloadsOnEvent() throws IOException {
		for (int i = 0; i < 20; i++) {
			pray("信众" + i);
		}
		PrayActivity wall = Robolectric.buildActivity(PrayActivity.class).setup().get();
		ListView list = wall.findViewById(R.id.listView);
		await(() -> list.getCount() == 20);
		// Selecting row 19 and laying out puts the last row on screen before the scroll listener
		// is called directly with SCROLL_STATE_IDLE.
		list.setSelection(19);
		layout(list);
		wall.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getCount() == 21);

		View maker = wall.findViewById(R.id.topbar_right_text);
		maker.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
		PreferenceManager.getDefaultSharedPreferences(wall).edit().putString("UID", "1").putString("USER_NAME", "test").commit();
		maker.performClick();
		assertEquals(PrayMakerActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());

		pray("新愿");
		// The same sticky event PrayMakerActivity leaves after a submit, here posted by hand to
		// make the wall reload.
		EventBus.getDefault().postSticky(new PrayMaker());
		await(() -> "新愿".equals(((Pray.Row) list.getItemAtPosition(0)).getName()));
		assertEquals(20, list.getCount());

		// A scroll before the reload's first page arrives leaves that page to replace the rows.
		EventBus.getDefault().postSticky(new PrayMaker());
		wall.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> pending("budforlist") == 0);
		assertEquals("新愿", ((Pray.Row) list.getItemAtPosition(0)).getName());
		// Every row id must be unique, so the scroll's page did not add rows that repeat those of
		// the reload.
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < list.getCount(); i++) {
			assertTrue(ids.add(((Pray.Row) list.getItemAtPosition(i)).getId()));
		}
	}

	private static void pray(String name) throws IOException {
		// URLUtils.encode escapes the Chinese name for the query string.
		new URL("http://www.app-server.example/plugins/mobileapp/bud.php?act=budforquery&uid=1&name=" + URLUtils.encode(name)
				+ "&age=30&sex=1&province=bj&for_id=1&retruns=x&items=1").openStream().close();
	}
}
