/*
 * Covers ReciteActivity's chant list. The first page holds twenty rows, clicking position 2 starts
 * MusicActivity with ID 3, and the top bar's right text opens LocalMediaListActivity for type 1.
 * Tapping row 1's download icon saves the chant in the audio folder of Constants.DEFAULT_DIRECTORY
 * and ends on the download-ok icon. The saved file must equal the bytes the server serves for it.
 * Paging asks once more for the last four chants, and no request goes out at the total of
 * twenty-four.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReciteActivityTest extends AppTest {

	@Test
	public void listsChantsPlaysOneAndDownloadsOne() throws Exception {
		ReciteActivity activity = Robolectric.buildActivity(ReciteActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		await(() -> list.getCount() == 20);
		layout(list);
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(MusicActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("3", play.getStringExtra("ID"));
		activity.findViewById(R.id.topbar_right_text).performClick();
		Intent local = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocalMediaListActivity.class.getName(), local.getComponent().getClassName());
		assertEquals(1, local.getIntExtra("LOCAL_FILE_TYPE", 0));

		File mp3 = new File(Constants.DEFAULT_DIRECTORY + "audio/般若波罗蜜多心经.mp3");
		// Deleting the file first makes the download start from nothing.
		mp3.delete();
		View row = list.getChildAt(1);
		// rates is taken before the tap and must hold 100% once the icon shows the download is
		// done.
		List<String> rates = texts(row.findViewById(R.id.download_rate));
		ImageView icon = row.findViewById(R.id.download_img);
		icon.performClick();
		await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_download_ok);
		assertTrue(rates.contains("100%"));
		try (InputStream served = new URL("http://www.app-server.example/files/chant_2.mp3").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(mp3.toPath()));
		}
	}

	@Test
	public void pagingStopsAtTheTotal() {
		ListView list = Robolectric.buildActivity(ReciteActivity.class).setup().get().findViewById(R.id.listView);
		await(() -> list.getCount() == 20);
		scrollToEnd(list);
		// Scrolling to the end of twenty rows sends exactly one budreadlist request; at
		// twenty-four rows scrolling sends none.
		assertEquals(1, pending("budreadlist"));
		await(() -> list.getCount() == 24);
		scrollToEnd(list);
		assertEquals(0, pending("budreadlist"));
	}
}
