/*
 * Opens the scripture list, waits for its two-book grid, downloads the first book through its row
 * icon, then taps the second book. The download counts as finished when preference
 * MEDIA_BOOK_DOWNLOAD0 reaches 100, after which the icon shows the done drawable and the text file
 * exists under the default directory. Tapping a row starts the detail screen with that book's
 * Scriptures.Row in the PRACELABLE extra.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.Scriptures;
import com.zalletec.buddhism.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScripturesActivityTest extends AppTest {

	@Test
	public void listsBooksDownloadsTextAndOpensBook() throws IOException {
		ScripturesActivity books = Robolectric.buildActivity(ScripturesActivity.class).setup().get();
		GridView grid = books.findViewById(R.id.gridview);
		await(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getCount());
		// Child rows exist only after a layout pass, so this must come before getChildAt.
		layout(grid);

		ImageView icon = grid.getChildAt(0).findViewById(R.id.download_img);
		icon.performClick();
		await(() -> PreferencesUtils.getInt(books, "MEDIA_BOOK_DOWNLOAD0", 0) == 100);
		assertEquals(R.drawable.icon_download_ok, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The saved file is read as UTF-8 and must begin with the served text's title line and
		// first line.
		String text = new String(Files.readAllBytes(Paths.get(Constants.DEFAULT_DIRECTORY + "book/琅琊榜.txt")), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("般若波罗蜜多心经\n观自在菩萨"));

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(books).getNextStartedActivity();
		assertEquals(ScripturesDetailActivity.class.getName(), next.getComponent().getClassName());
		Scriptures.Row book = next.getParcelableExtra("PRACELABLE");
		// Name and row count come from the served list entry for the second book.
		assertEquals("佛说阿弥陀经 3", book.getName() + " " + book.getRow());
	}
}
