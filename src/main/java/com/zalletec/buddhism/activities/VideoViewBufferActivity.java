package com.zalletec.buddhism.activities;

import android.os.Bundle;

import com.zalletec.buddhism.R;

/**
 * MusicActivity plays the URL extra with its buffering display; only its music animation, which
 * would cover the video, is taken away.
 */
public class VideoViewBufferActivity extends MusicActivity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		findViewById(R.id.buffer).setBackgroundResource(0);
	}
}
