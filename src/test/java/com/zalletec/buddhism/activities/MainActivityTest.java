/*
 * Exercises MainActivity's startup against AppServer: the first launch, the version check with its
 * APK download, the daily clearing of offerings, and the bottom tabs. launch marks the first run
 * as done and sets FIRST_RUN_TODAY to a given day of year, so passing today's day keeps stored
 * offerings while another day clears them. AppServer.setVersion and AppServer.unsized change the
 * server's answers before MainActivity is built. tap clicks and then idles the main looper so
 * posted dialogs and page changes land before assertions.
 */
package com.zalletec.buddhism.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.android.volley.Request;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.LifoDB;
import com.zalletec.buddhism.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

	@Test
	public void firstLaunchOpensGuideAndSeedsBuddhas() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// A first launch opens GuideActivity, seeds seven LifoDB rows and sets FIRST_RUN to false.
		assertEquals(7, new Select().from(LifoDB.class).execute().size());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("FIRST_RUN", true));
	}

	@Test
	public void newerVersionDownloadsAndInstallsTheApk() {
		MainActivity main = launch(TimeUtils.getDayofYear());
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(found).getMessage());
		tap(found.getButton(DialogInterface.BUTTON_POSITIVE));
		// Confirming the update replaces the found dialog with a progress dialog, so the latest
		// dialog is now the progress one.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		// Once the install intent is started, the progress text must read 100/100.
		assertEquals("100/100", ((TextView) progress.findViewById(R.id.progress_tv)).getText().toString());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is saved as byby/byby.apk and must be 16 * 1024 bytes long; the app then kills
		// its own process.
		assertTrue(apk.getPath().endsWith("/byby/byby.apk"));
		assertEquals(16 * 1024, apk.length());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void apkOfUnknownLengthInstallsOnceWhole() {
		// With unsized set the APK arrives without a known length, yet it must still be saved
		// whole and the progress text must never start with a minus sign.
		AppServer.unsized(true);
		MainActivity main = launch(TimeUtils.getDayofYear());
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		TextView progress = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress_tv);
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(16 * 1024, new File(shadowOf(main).getNextStartedActivity().getData().getPath()).length());
		assertFalse(progress.getText().toString(), progress.getText().toString().startsWith("-"));
	}

	@Test
	public void guideKeepsItsPagesWhenRecreated() {
		// recreate destroys and rebuilds the guide, so the fragment found here is the restored
		// one; its first child must keep a background and finish the guide on click.
		ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup().recreate();
		View last = ((ViewGroup) guide.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":1").getView()).getChildAt(0);
		assertNotNull(last.getBackground());
		last.performClick();
		assertTrue(guide.get().isFinishing());
	}

	@Test
	public void versionNotNewerShowsNoDialog() {
		// Version 2.4 is not newer, so no dialog may appear once the check request has been
		// answered.
		AppServer.setVersion(2.4);
		List<Request<?>> answered = finished();
		launch(TimeUtils.getDayofYear());
		await(() -> !answered.isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newDayClearsOfferingsSameDayKeepsThem() {
		// One row with flower 1, fruit 2 and incense 3 sums to 6: a launch on today's day keeps 6,
		// and a launch on another day drops it to 0.
		LifoDB row = new LifoDB();
		row.setFlowerId(1);
		row.setFruitId(2);
		row.setXiangId(3);
		row.save();
		launch(TimeUtils.getDayofYear());
		assertEquals(6, offerings());
		// getDayofYear() % 366 + 1 never equals today: day 100 gives 101, day 365 gives 366, and
		// day 366 wraps to 1.
		launch(TimeUtils.getDayofYear() % 366 + 1);
		assertEquals(0, offerings());
	}

	@Test
	public void tabsSwitchPagerAndTintChosenTab() {
		MainActivity main = launch(TimeUtils.getDayofYear());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		int[] tabs = {R.id.main_home, R.id.main_classification, R.id.main_vip, R.id.main_cart};
		int[] texts = {R.id.main_home_tv, R.id.main_classification_tv, R.id.main_vip_tv, R.id.main_cart_tv};
		// With no UID stored, the cart tab opens LoginActivity and leaves the pager on page 0.
		tap(main.findViewById(R.id.main_cart));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, pager.getCurrentItem());
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("UID", "1").putString("USER_NAME", "test").commit();
		// Tabs are visited in the order 1, 2, 3 and back to 0; each time only the chosen tab's
		// text is #b59268 and the other three are white.
		for (int tab : new int[]{1, 2, 3, 0}) {
			tap(main.findViewById(tabs[tab]));
			// Tab 3 shows a toast once chosen, so the loop waits for it there; the other tabs go
			// on at once.
			await(() -> tab != 3 || ShadowToast.shownToastCount() > 0);
			assertEquals(tab, pager.getCurrentItem());
			for (int i = 0; i < 4; i++) {
				int colour = ((TextView) main.findViewById(texts[i])).getCurrentTextColor();
				assertEquals(i == tab ? Color.parseColor("#b59268") : Color.WHITE, colour);
			}
		}
	}

	private MainActivity launch(int runDay) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("FIRST_RUN", false).putInt("FIRST_RUN_TODAY", runDay).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int offerings() {
		// Sums the three offering ids of the single row returned.
		LifoDB row = new Select().from(LifoDB.class).executeSingle();
		return row.getFlowerId() + row.getFruitId() + row.getXiangId();
	}
}
