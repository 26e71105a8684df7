package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.activeandroid.query.Select;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.models.LifoDB;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

	@Test
	public void firstLaunchOpensGuideAndSeedsBuddhas() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, new Select().from(LifoDB.class).execute().size());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("FIRST_RUN", true));
	}
}
