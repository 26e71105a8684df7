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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LifoActivityTest extends AppTest {

	@Test
	public void invitesBuddhaAndOffersFlowerFruitAndIncense() {
		LifoActivity lifo = altar(null);
		lifo.findViewById(R.id.lifo_invite).performClick();
		Intent invite = shadowOf(lifo).getNextStartedActivity();
		QingfoActivity qingfo = Robolectric.buildActivity(QingfoActivity.class, invite).setup().get();
		ViewPager pager = qingfo.findViewById(R.id.qinfo_pager);
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("释迦摩尼", ((TextView) qingfo.findViewById(R.id.topbar_title)).getText().toString());
		qingfo.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.qinfo_pager + ":2")
				.getView().findViewById(R.id.qingfo_invite).performClick();
		assertTrue(qingfo.isFinishing());
		assertEquals(ResultCode.QINGFO, shadowOf(qingfo).getResultCode());
		Intent chosen = shadowOf(qingfo).getResultIntent();
		assertEquals(R.drawable.xiuxing_foxiang_shijiamoni, chosen.getIntExtra("RES_ID", 0));
		shadowOf(lifo).receiveResult(invite, shadowOf(qingfo).getResultCode(), chosen);
		assertEquals("释迦摩尼", ((TextView) lifo.findViewById(R.id.lifo_name)).getText().toString());

		for (int button : new int[]{R.id.lifo_flower, R.id.lifo_fruit, R.id.lifo_xiang}) {
			assertEquals("供奉成功，扣除10积分", offer(lifo, button));
		}
		LifoDB row = buddha("释迦摩尼");
		assertEquals(1, row.getState());
		assertEquals(R.drawable.gongpin_flower, row.getFlowerId());
		assertEquals(R.drawable.gongpin_fruit, row.getFruitId());
		assertEquals(R.drawable.gongpin_xiang, row.getXiangId());
	}

	@Test
	public void tooFewPointsToastsServerStatusAndKeepsRow() throws IOException {
		new URL("http://www.app-server.example/plugins/mobileapp/bud.php?act=bud_three&uid=1&num=495&type=1").openStream().close();
		LifoActivity lifo = altar("State = ?", 1);
		assertEquals("积分不足", offer(lifo, R.id.lifo_flower));
		assertEquals(0, buddha("观音菩萨").getFlowerId());
	}

	@Test
	public void offeringMadeTodayToastsWithoutPaying() {
		LifoActivity lifo = altar("State = ?, FruitId = ?", 1, R.drawable.gongpin_fruit);
		assertEquals("今天已经供奉过了", offer(lifo, R.id.lifo_fruit));
	}

	private static LifoActivity altar(String set, Object... values) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		if (set != null) {
			new Update(LifoDB.class).set(set, values).where("Name = ?", "观音菩萨").execute();
		}
		return Robolectric.buildActivity(LifoActivity.class).setup().get();
	}

	private static String offer(LifoActivity lifo, int button) {
		ShadowToast.reset();
		lifo.findViewById(button).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static LifoDB buddha(String name) {
		return new Select().from(LifoDB.class).where("Name = ?", name).executeSingle();
	}
}
