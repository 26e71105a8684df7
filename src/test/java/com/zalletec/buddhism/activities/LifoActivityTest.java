/*
 * Drives the altar screen under Robolectric. altar stores a signed-in user in default shared
 * preferences and runs MainActivity once, whose first launch seeds the LifoDB rows. It can then
 * rewrite the 观音菩萨 row with an ActiveAndroid Update before starting LifoActivity. invite taps the
 * altar's invite button, builds the started QingfoActivity, chooses a pager page, taps that page's
 * invite button and hands the result back with receiveResult. offer taps one offering button and
 * returns the toast it shows, and buddha reads a LifoDB row by name.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.ResultCode;
import com.zalletec.buddhism.models.LifoDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LifoActivityTest extends AppTest {

	@Test
	public void invitesBuddhaAndOffersFlowerFruitAndIncense() {
		LifoActivity lifo = altar(null);
		QingfoActivity qingfo = invite(lifo, 2);
		assertEquals(7, ((ViewPager) qingfo.findViewById(R.id.qinfo_pager)).getAdapter().getCount());
		TextView title = qingfo.findViewById(R.id.topbar_title);
		assertEquals("释迦摩尼", title.getText().toString());
		assertTrue(title.getWidth() > 0);
		// Tapping invite finishes QingfoActivity with ResultCode.QINGFO and a RES_ID extra holding
		// the chosen image, and the altar, given that result, shows the same name.
		assertTrue(qingfo.isFinishing());
		assertEquals(ResultCode.QINGFO, shadowOf(qingfo).getResultCode());
		assertEquals(R.drawable.xiuxing_foxiang_shijiamoni, shadowOf(qingfo).getResultIntent().getIntExtra("RES_ID", 0));
		assertEquals("释迦摩尼", ((TextView) lifo.findViewById(R.id.lifo_name)).getText().toString());

		// Each of the three offering buttons must succeed on its first tap; the row then records
		// state 1 and the drawable id of each offering.
		for (int button : new int[]{R.id.lifo_flower, R.id.lifo_fruit, R.id.lifo_xiang}) {
			assertEquals("供奉成功，扣除10积分", offer(lifo, button));
		}
		LifoDB row = buddha("释迦摩尼");
		assertEquals(1, row.getState());
		assertEquals(R.drawable.gongpin_flower, row.getFlowerId());
		assertEquals(R.drawable.gongpin_fruit, row.getFruitId());
		assertEquals(R.drawable.gongpin_xiang, row.getXiangId());

		// A later invite: the altar reopens on it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second invite picks the same page 2, so a newly built altar must open on the name
		// that invite screen titled.
		String later = ((TextView) invite(lifo, 2).findViewById(R.id.topbar_title)).getText().toString();
		assertEquals(later, ((TextView) altar(null).findViewById(R.id.lifo_name)).getText().toString());
	}

	/** Opens the invite screen from the altar, chooses the page and hands the result back. */
	private static QingfoActivity invite(LifoActivity lifo, int page) {
		// getNextStartedActivity pops the intent this click started, so each invite call takes its
		// own launch.
		lifo.findViewById(R.id.lifo_invite).performClick();
		Intent invite = shadowOf(lifo).getNextStartedActivity();
		QingfoActivity qingfo = Robolectric.buildActivity(QingfoActivity.class, invite).setup().get();
		((ViewPager) qingfo.findViewById(R.id.qinfo_pager)).setCurrentItem(page);
		// Idling lets the pager build the chosen page's fragment before it is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		// The tag follows the android:switcher:<pager id>:<position> form FragmentPagerAdapter
		// gives its fragments, so this finds the page set just above.
		qingfo.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.qinfo_pager + ":" + page)
				.getView().findViewById(R.id.qingfo_invite).performClick();
		// receiveResult delivers the invite screen's result code and intent to the altar as if
		// that screen had returned to it.
		shadowOf(lifo).receiveResult(invite, shadowOf(qingfo).getResultCode(), shadowOf(qingfo).getResultIntent());
		return qingfo;
	}

	@Test
	public void tooFewPointsToastsServerStatusAndKeepsRow() throws IOException {
		// Calls the server's bud_three action directly before the altar opens; afterwards the
		// flower tap must toast the server's refusal and leave the row's flower id at 0.
		new URL("http://www.app-server.example/plugins/mobileapp/bud.php?act=bud_three&uid=1&num=495&type=1").openStream().close();
		LifoActivity lifo = altar("State = ?", 1);
		assertEquals("积分不足", offer(lifo, R.id.lifo_flower));
		assertEquals(0, buddha("观音菩萨").getFlowerId());
	}

	@Test
	public void offeringMadeTodayToastsWithoutPaying() {
		// The row already holds the fruit drawable, so the fruit button reports it was offered
		// today instead of charging points.
		LifoActivity lifo = altar("State = ?, FruitId = ?", 1, R.drawable.gongpin_fruit);
		assertEquals("今天已经供奉过了", offer(lifo, R.id.lifo_fruit));
	}

	private static LifoActivity altar(String set, Object... values) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		if (set != null) {
			// set takes a SQL SET fragment plus its bind values, for example "State = ?, FruitId =
			// ?" with 1 and the fruit drawable id, applied only to the 观音菩萨 row.
			new Update(LifoDB.class).set(set, values).where("Name = ?", "观音菩萨").execute();
		}
		return Robolectric.buildActivity(LifoActivity.class).setup().get();
	}

	private static String offer(LifoActivity lifo, int button) {
		// Resetting first keeps a toast from an earlier tap from being returned for this one.
		ShadowToast.reset();
		lifo.findViewById(button).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static LifoDB buddha(String name) {
		// executeSingle returns a single matching row, so each name is looked up as one altar row.
		return new Select().from(LifoDB.class).where("Name = ?", name).executeSingle();
	}
}
