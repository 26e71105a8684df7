/*
 * Tests PrayMakerActivity, which maker opens with a signed-in user. A full form with buddha 2,
 * province 1 and gender 1 submits, toasts, finishes and leaves a sticky PrayMaker event. The wall
 * then lists the new prayer first of two rows, with the spinner indexes turned into the values
 * checked. A blank name, age or wish toasts that the form is incomplete and keeps the screen, and
 * an empty buddha list from the server closes it with the try_later text.
 */
package com.zalletec.buddhism.activities;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.Pray;
import com.zalletec.buddhism.models.PrayMaker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PrayMakerActivityTest extends AppTest {

	@Test
	public void submitsPrayerThatShowsOnTheWall() {
		PrayMakerActivity maker = maker();
		Spinner buddha = maker.findViewById(R.id.buddha_spinner);
		await(() -> buddha.getAdapter() != null);
		assertEquals(7, buddha.getCount());
		// Spinner index 2 comes back as for_id 3, and index 1 of the province and gender spinners
		// as 上海 and 女.
		buddha.setSelection(2);
		((Spinner) maker.findViewById(R.id.province_spinner)).setSelection(1);
		((Spinner) maker.findViewById(R.id.gendar_spinner)).setSelection(1);
		submit(maker, "李四", "40", "身体健康");
		await(maker::isFinishing);
		assertEquals("祈愿成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(EventBus.getDefault().getStickyEvent(PrayMaker.class));

		PrayActivity wall = Robolectric.buildActivity(PrayActivity.class).setup().get();
		ListView list = wall.findViewById(R.id.listView);
		await(() -> list.getCount() == 2);
		Pray.Row row = (Pray.Row) list.getItemAtPosition(0);
		assertEquals("李四 40 女 上海 3 身体健康", row.getName() + " " + row.getAge() + " " + row.getSex() + " "
				+ row.getArea() + " " + row.getFor_id() + " " + row.getReturns());
	}

	@Test
	public void blankNameAgeOrWishToasts() {
		PrayMakerActivity maker = maker();
		// Each case leaves one field empty; resetting the toast shadow inside the loop makes each
		// assertion see only that case's toast.
		for (String[] fields : new String[][]{{"", "40", "愿"}, {"李四", "", "愿"}, {"李四", "40", ""}}) {
			ShadowToast.reset();
			submit(maker, fields);
			assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(maker.isFinishing());
	}

	@Test
	public void noBuddhaToPrayToCloses() {
		// With no buddhas served the spinner stays empty, and the screen must close on its own.
		AppServer.empty("buddhas");
		PrayMakerActivity maker = maker();
		await(maker::isFinishing);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.try_later), ShadowToast.getTextOfLatestToast());
	}

	private static PrayMakerActivity maker() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("UID", "1").putString("USER_NAME", "test").commit();
		return Robolectric.buildActivity(PrayMakerActivity.class).setup().get();
	}

	private static void submit(PrayMakerActivity maker, String... fields) {
		((EditText) maker.findViewById(R.id.buddha_name)).setText(fields[0]);
		((EditText) maker.findViewById(R.id.buddha_age)).setText(fields[1]);
		((EditText) maker.findViewById(R.id.buddha_return)).setText(fields[2]);
		maker.findViewById(R.id.pray_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
