/*
 * Checks deleting an address by long-press. With a logged-in user the list shows two addresses. A
 * confirmed delete removes the first one, both on the server and in the list, while an offline
 * delete fails with a toast and both rows stay.
 */
package com.zalletec.buddhism.activities;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class AddressActivityTest extends AppTest {

	private ListView open() {
		// commit() writes synchronously, so the activity already sees the logged-in UID when it
		// starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
		ListView list = (ListView) address.findViewById(R.id.listView);
		await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void longPressConfirmDeletesOnServer() {
		ListView list = open();
		assertEquals(2, list.getCount());
		assertEquals("收货人：张三", ((TextView) delete(list).findViewById(R.id.address_name)).getText().toString());
		await(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getCount());
		ListView[] reopened = new ListView[1];
		// Reopening is retried until the fresh list has one row, so the delete has reached the
		// server's data before the remaining address is checked.
		await(() -> (reopened[0] = open()).getCount() == 1);
		assertEquals("收货人：李四", ((TextView) reopened[0].getAdapter().getView(0, null, reopened[0])
				.findViewById(R.id.address_name)).getText().toString());
	}

	@Test
	public void failedDeleteKeepsTheRow() {
		ListView list = open();
		// Going offline after the list has loaded makes only the delete request fail.
		offline();
		delete(list);
		await(() -> "删除地址失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getCount());
	}

	/** Long-presses the first row and confirms; returns the row. */
	private static View delete(ListView list) {
		// The row is built through the adapter, so there is a view to pass as the long-pressed one
		// without laying the list out.
		View row = list.getAdapter().getView(0, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return row;
	}
}
