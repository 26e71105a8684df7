/*
 * Opens MainActivity's classification tab and checks its title and eight category rows. The
 * fragment is found by the tag FragmentPagerAdapter gives pager page 1, which is android:switcher:
 * plus the pager id plus the position. Images alternate by row: even rows show examples 0 and 1,
 * odd rows show 2 and 3.
 */
package com.zalletec.buddhism.fragments;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClassificationFragmentTest extends AppTest {

	@Test
	public void showsEightCategoriesWithExampleImages() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("FIRST_RUN", false).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_classification).performClick();
		// Idling lets the tab switch run, so the fragment's view exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		assertEquals("分类", ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listView);
		String[] titles = {"佛珠、手串", "佛坛工具", "香烛、灯油", "佛像", "工艺品", "僧服、绣品", "密宗用品", "风水用品、转运护身"};
		assertEquals(8, list.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.classification_title)).getText().toString());
			assertEquals(i % 2 == 0 ? R.drawable.classification_example_0 : R.drawable.classification_example_2, image(row, R.id.classification_pic_0));
			assertEquals(i % 2 == 0 ? R.drawable.classification_example_1 : R.drawable.classification_example_3, image(row, R.id.classification_pic_1));
		}
	}

	/**
	 * Returns the drawable resource id the ImageView was set from, read through the drawable's
	 * shadow.
	 */
	private static int image(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
