/*
 * Checks what the Vitamio VideoView with id buffer is given to play. MusicActivity with an ID
 * extra resolves it to a chant address, which is awaited because it is set some time after setup.
 * A URL extra is played as given, and VideoViewBufferActivity does the same. open builds either
 * screen with one string extra and returns its player view.
 */
package com.zalletec.buddhism.activities;

import android.app.Activity;
import android.content.Intent;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.vov.vitamio.widget.VideoView;

import static org.junit.Assert.assertEquals;

public class MusicActivityTest extends AppTest {

	@Test
	public void playsTheChantOfIdOrThePathOfUrl() {
		VideoView chant = open(MusicActivity.class, "ID", "3");
		await(() -> chant.getVideoURI() != null);
		// ID 3 must resolve to the chant_3 file.
		assertEquals("http://www.app-server.example/files/chant_3.mp3", chant.getVideoURI().toString());
		assertEquals("/sdcard/audio/a.mp3", open(MusicActivity.class, "URL", "/sdcard/audio/a.mp3").getVideoURI().toString());
	}

	@Test
	public void videoViewBufferPlaysTheUrl() {
		String url = "http://www.app-server.example/files/sermon_101.mp4";
		assertEquals(url, open(VideoViewBufferActivity.class, "URL", url).getVideoURI().toString());
	}

	private static VideoView open(Class<? extends Activity> screen, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
		return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.buffer);
	}
}
