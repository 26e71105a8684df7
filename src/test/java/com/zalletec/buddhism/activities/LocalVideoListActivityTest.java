/*
 * Checks the list of saved videos kept through DBManager. A LocalVideoBean inserted directly shows
 * up in LocalVideoListActivity by its title. Clicking it starts VideoViewBufferActivity on a local
 * path built from Constants.DEFAULT_DIRECTORY, the video folder and the title plus .mp4, not on
 * the bean's remote address. The second test opens the sermon list, taps the first row's download
 * icon and answers the dialog with its negative button; the local list must then stay empty.
 */
package com.zalletec.buddhism.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.greenbean.DBManager;
import com.zalletec.buddhism.greenbean.LocalVideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocalVideoListActivityTest extends AppTest {

	@Test
	public void listsSavedVideosAndPlaysTheFile() {
		DBManager.getInstance(RuntimeEnvironment.getApplication()).insertLvBean(
				new LocalVideoBean("101", "心经讲记 第一讲", "http://www.app-server.example/files/sermon_101.mp4", "45:20"));
		LocalVideoListActivity activity = Robolectric.buildActivity(LocalVideoListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.local_videolist);
		shadowOf(list).populateItems();
		// getChildCount counts laid-out rows, which populateItems has just created.
		assertEquals(1, list.getChildCount());
		assertEquals("心经讲记 第一讲", ((TextView) list.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
		// Position 0 and id 0 act as a tap on the first row.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewBufferActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(Constants.DEFAULT_DIRECTORY + "video/心经讲记 第一讲.mp4", play.getStringExtra("URL"));
	}

	@Test
	public void declinedDownloadIsNotListed() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SermonListActivity.class).putExtra("ID", "1");
		ListView sermons = Robolectric.buildActivity(SermonListActivity.class, intent).setup().get().findViewById(R.id.listView);
		// The sermon list for ID 1 must reach three rows before the first row's view is built and
		// its icon tapped.
		await(() -> sermons.getCount() == 3);
		sermons.getAdapter().getView(0, null, sermons).findViewById(R.id.download_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ListView list = Robolectric.buildActivity(LocalVideoListActivity.class).setup().get().findViewById(R.id.local_videolist);
		assertEquals(0, list.getCount());
	}
}
