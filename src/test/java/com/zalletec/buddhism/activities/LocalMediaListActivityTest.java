/*
 * Checks that LocalMediaListActivity lists only the files of the kind its LOCAL_FILE_TYPE extra
 * selects: type 1 shows the .mp3 in audio and skips the .txt beside it, type 2 shows the .mp4 in
 * video. Both folders under Constants.DEFAULT_DIRECTORY are emptied first so files left by other
 * tests cannot change the counts. Clicking an audio row starts MusicActivity with the file's
 * absolute path in URL, and a video row starts VideoViewBufferActivity.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocalMediaListActivityTest extends AppTest {

	@Test
	public void listsMp3OrMp4FilesAndPlaysOne() throws IOException {
		for (String folder : new String[]{"audio", "video"}) {
			File[] old = new File(Constants.DEFAULT_DIRECTORY + folder).listFiles();
			// listFiles returns null for a missing folder, so the loop then runs over an empty
			// array.
			for (File file : old == null ? new File[0] : old) {
				file.delete();
			}
		}
		File mp3 = create("audio/大悲咒.mp3");
		create("audio/notes.txt");
		create("video/心经讲记 第一讲.mp4");
		LocalMediaListActivity audio = open(1);
		ListView list = audio.findViewById(R.id.listView);
		assertEquals(1, list.getCount());
		// populateItems lays the adapter's rows into the ListView, so getChildAt(0) has a row to
		// click.
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("大悲咒.mp3", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
		row.performClick();
		Intent play = shadowOf(audio).getNextStartedActivity();
		assertEquals(MusicActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(mp3.getAbsolutePath(), play.getStringExtra("URL"));

		LocalMediaListActivity video = open(2);
		ListView videos = video.findViewById(R.id.listView);
		assertEquals(1, videos.getCount());
		assertEquals("心经讲记 第一讲.mp4", ((LocalMedia) videos.getAdapter().getItem(0)).getTitle());
		shadowOf(videos).populateItems();
		videos.getChildAt(0).performClick();
		assertEquals(VideoViewBufferActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
	}

	private static File create(String name) throws IOException {
		File file = new File(Constants.DEFAULT_DIRECTORY + name);
		// mkdirs creates the audio or video folder on first use; createNewFile makes an empty
		// file, or leaves an existing one as it is.
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	private static LocalMediaListActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalMediaListActivity.class).putExtra("LOCAL_FILE_TYPE", type);
		return Robolectric.buildActivity(LocalMediaListActivity.class, intent).setup().get();
	}
}
