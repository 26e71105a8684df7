/*
 * Opens the masters grid and waits for its three entries. It checks that the activity is the
 * grid's scroll listener, then taps the second entry, which must start SermonListActivity with
 * that master's ID and name extras.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class SermonActivityTest extends AppTest {

	@Test
	public void listsMastersAndOpensOnesSermons() {
		SermonActivity activity = Robolectric.buildActivity(SermonActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridview);
		await(() -> grid.getCount() == 3);
		assertSame(activity, shadowOf((AbsListView) grid).getOnScrollListener());
		// Position 1 is the second master, whose ID is 2; passing a null view is enough for this
		// click handler.
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SermonListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("ID"));
		assertEquals("净觉法师", next.getStringExtra("MASTER"));
	}
}
