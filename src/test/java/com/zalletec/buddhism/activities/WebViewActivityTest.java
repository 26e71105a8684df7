/*
 * Starts the web screen with a URL extra and checks, through the WebView's shadow, that the same
 * URL was the last one loaded.
 */
package com.zalletec.buddhism.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.zalletec.buddhism.AppTest;
import com.zalletec.buddhism.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

	@Test
	public void loadsTheUrlExtra() {
		String url = "http://www.app-server.example/music.htm";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("URL", url)).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
