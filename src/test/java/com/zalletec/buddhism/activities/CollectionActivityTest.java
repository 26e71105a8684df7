/*
 * With a logged-in user, opens the list of saved goods and checks the name and price text of its
 * second row. It then waits until the image loader has put a rounded bitmap into the cover.
 */
package com.zalletec.buddhism.activities;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class CollectionActivityTest extends AppTest {

	@Test
	public void savedGoodsWithImageNameAndPrice() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("UID", "1").putString("USER_NAME", "test").commit();
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView list = (ListView) collection.findViewById(R.id.listView);
		await(() -> list.getAdapter() != null);
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("前法两忘 灵蛇指路", ((TextView) row.findViewById(R.id.collection_name)).getText().toString());
		assertEquals("44.00", ((TextView) row.findViewById(R.id.collection_price)).getText().toString());
		ImageView cover = (ImageView) row.findViewById(R.id.collection_cover);
		// The cover loads asynchronously, so its drawable type is awaited rather than asserted.
		await(() -> cover.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}
}
