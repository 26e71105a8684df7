/*
 * Tests master 1's sermon list: listing, playing, confirmed downloads, cancelling, failing,
 * pausing and resuming. Before each test both local video files are deleted, and the activity is
 * built and laid out with three rows. A row plays its remote URL until its file is downloaded, and
 * then the local path. A finished download adds a LocalVideoBean through DBManager, sets the
 * VideoInfo row's finished value to 100 and shows the done icon.
 */
package com.zalletec.buddhism.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.greenbean.DBManager;
import com.zalletec.buddhism.greenbean.LocalVideoBean;
import com.zalletec.buddhism.models.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SermonListActivityTest extends AppTest {
	/**
	 * URL of the first sermon; the second one's is the same with 101 replaced by 102.
	 */
	private static final String URL_101 = "http://www.app-server.example/files/sermon_101.mp4";
	private SermonListActivity activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		// Deleting both files makes each download start from zero and keeps a row from playing a
		// file left by an earlier test.
		video().delete();
		new File(Constants.DEFAULT_DIRECTORY + "video/心经讲记 第二讲.mp4").delete();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SermonListActivity.class).putExtra("ID", "1").putExtra("MASTER", "慧明法师");
		activity = Robolectric.buildActivity(SermonListActivity.class, intent).setup().get();
		list = activity.findViewById(R.id.listView);
		await(() -> list.getCount() == 3);
		layout(list);
	}

	@Test
	public void listsStoresPlaysAndDownloadsSermons() throws Exception {
		assertEquals("慧明法师", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
		assertSame(activity, shadowOf(list).getOnScrollListener());
		// The listing is also saved as three VideoInfo rows through ActiveAndroid.
		assertEquals(3, new Select().from(VideoInfo.class).execute().size());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewBufferActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(URL_101, play.getStringExtra("URL"));
		// The top bar's right text opens the local video list.
		activity.findViewById(R.id.topbar_right_text).performClick();
		assertEquals(LocalVideoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		ImageView icon = list.getChildAt(0).findViewById(R.id.download_img);
		tapAndConfirm(icon);
		await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_download_ok);
		// The saved file must equal the bytes that served() fetches again from the same URL.
		assertArrayEquals(served(), Files.readAllBytes(video().toPath()));
		List<LocalVideoBean> saved = DBManager.getInstance(activity).queryLvBeanList();
		assertEquals(1, saved.size());
		assertEquals("心经讲记 第一讲", saved.get(0).getName());
		assertEquals(100, new Select().from(VideoInfo.class).where("videoId = ?", 101).<VideoInfo>executeSingle().getFinished());

		// The second row follows its own progress: it streams, then downloads and plays its file.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(URL_101.replace("101", "102"), shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
		tapAndConfirm(list.getChildAt(1).findViewById(R.id.download_img));
		// The second download is done once DBManager holds two saved videos, and only then does
		// the row play the local path.
		await(() -> DBManager.getInstance(activity).queryLvBeanList().size() == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(Constants.DEFAULT_DIRECTORY + "video/心经讲记 第二讲.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
	}

	@Test
	public void cancelOnPromptLeavesRowAsBefore() {
		ImageView icon = list.getChildAt(0).findViewById(R.id.download_img);
		icon.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the dialog's dismissal and any redraw run before the icon is read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.icon_download_default, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.download_img)).getDrawable()).getCreatedFromResId());
		list.getChildAt(1).findViewById(R.id.download_img).performClick();
		assertEquals("文件正在下载，请稍后", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadLetsTheNextTapStart() {
		// With offline() called before the tap, the download is expected to fail, which the icon's
		// return to the default drawable shows; AppServer.start() runs before the next tap.
		offline();
		ImageView icon = list.getChildAt(0).findViewById(R.id.download_img);
		tapAndConfirm(icon);
		await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_download_default);
		AppServer.start();
		list.getChildAt(1).findViewById(R.id.download_img).performClick();
		assertEquals("文件正在下载，请稍后", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondTapPausesAndThirdResumes() throws Exception {
		byte[] full = served();
		View row = list.getChildAt(0);
		ImageView icon = row.findViewById(R.id.download_img);
		TextView rate = row.findViewById(R.id.download_rate);
		// Read as the history of texts shown in the rate view, used to compare progress before and
		// after the pause.
		List<String> rates = texts(rate);
		// hold(true) is set before the first tap and released only after the pause tap, so the
		// pause lands while the rate shows a percentage from 1 to 99.
		AppServer.hold(true);
		tapAndConfirm(icon);
		await(() -> rate.getText().toString().matches("[1-9][0-9]?%"));
		icon.performClick();
		AppServer.hold(false);
		assertEquals("暂停下载", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Progress is stored per file and row: File.toString gives the path, and the trailing 0 is
		// the row position.
		String key = "MEDIA_VIDEO_DOWNLOADED" + video() + 0;
		await(() -> prefs.getInt(key, 0) > 0);
		// This is the stored progress at the pause; every rate shown after resuming must be at
		// least this value, so the transfer continues rather than restarting.
		int paused = prefs.getInt(key, 0);
		assertEquals(R.drawable.icon_start, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// A partial file stays on disk while the download is paused.
		assertTrue(video().length() < full.length);

		int resumedAt = rates.size();
		tapAndConfirm(icon);
		await(() -> prefs.getInt(key, 0) == 100);
		assertTrue(rates.subList(resumedAt, rates.size()).stream().allMatch(r -> Integer.parseInt(r.replace("%", "")) >= paused));
		assertEquals("100%", rates.get(rates.size() - 1));
		assertArrayEquals(full, Files.readAllBytes(video().toPath()));
	}

	/**
	 * Each download tap opens a confirm dialog, and this helper accepts it.
	 */
	private static void tapAndConfirm(View icon) {
		icon.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static File video() {
		return new File(Constants.DEFAULT_DIRECTORY + "video/心经讲记 第一讲.mp4");
	}

	/**
	 * Fetches the first sermon's bytes straight from the server as the reference that downloaded
	 * files must match.
	 */
	private static byte[] served() throws IOException {
		try (InputStream in = new URL(URL_101).openStream()) {
			return in.readAllBytes();
		}
	}
}
