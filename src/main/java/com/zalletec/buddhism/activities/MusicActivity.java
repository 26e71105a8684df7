/*
 * Plays an audio stream in a Vitamio VideoView, with an animated background and buffering
 * feedback. onCreate configures the view, then either fetches a recite detail for the intent's ID
 * extra and plays its file URL, or plays the URL extra directly. The info and buffering callbacks
 * drive the spinner and rate labels during playback.
 */
package com.zalletec.buddhism.activities;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalletec.buddhism.R;
import com.zalletec.buddhism.models.ReciteDetail;
import com.zalletec.buddhism.network.GsonRequest;
import com.zalletec.buddhism.utils.StringUtils;
import com.zalletec.buddhism.utils.URLUtils;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class MusicActivity extends BaseActivity implements MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener {

	private ProgressBar pb;

	private TextView downloadRateView;
	private Uri uri;

	private TextView loadRateView;


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// If the Vitamio check fails, onCreate returns before the layout is set, so no view field
		// here is assigned.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.activity_video_buffer);
		mVideoView = (VideoView) findViewById(R.id.buffer);
		pb = (ProgressBar) findViewById(R.id.probar);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);

		String id = getIntent().getStringExtra("ID");
		String path = getIntent().getStringExtra("URL");
		configureVideoView(mVideoView);

		// A non-blank ID takes precedence over URL; when both are blank, nothing is played.
		if (StringUtils.isNotBlank(id)) {
			request(id);
		} else if (StringUtils.isNotBlank(path)) {
			mVideoView.setVideoPath(path);
		}
	}

	private VideoView mVideoView;

	private void configureVideoView(VideoView mVideoView) {
		mVideoView.setBackgroundResource(R.drawable.anim_music);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.requestFocus();
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setAlwaysVisble();
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.setPlaybackSpeed(1.0f);
			}
		});
		// The anim_music background must be an AnimationDrawable for this cast. It is started from
		// onWindowFocusChanged, once the view is attached to a window, rather than here.
		mAnimation = (AnimationDrawable) mVideoView.getBackground();
	}

	private void request(String id) {
		addToRequestQueue(
				new GsonRequest<>(URLUtils.getReciteDetailURL(id),
						ReciteDetail.class,
						responseListener(),
						errorListener()));
	}


	private Response.Listener<ReciteDetail> responseListener() {
		return new Response.Listener<ReciteDetail>() {
			@Override
			public void onResponse(ReciteDetail reciteDetail) {
				// A null detail brings a retry-later toast, while a detail with a blank file URL
				// is ignored without notice.
				if (reciteDetail == null) {
					toast(R.string.try_later);
					return;
				}
				if (StringUtils.isNotBlank(reciteDetail.getFile_url())) {
					uri = Uri.parse(reciteDetail.getFile_url());
					mVideoView.setVideoURI(uri);
				}
			}
		};
	}

	private AnimationDrawable mAnimation;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mAnimation != null) {
			mAnimation.start();
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					pb.setVisibility(View.VISIBLE);
					downloadRateView.setText("");
					loadRateView.setText("");
					downloadRateView.setVisibility(View.VISIBLE);
					loadRateView.setVisibility(View.VISIBLE);

				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				mVideoView.start();
				pb.setVisibility(View.GONE);
				downloadRateView.setVisibility(View.GONE);
				loadRateView.setVisibility(View.GONE);
				break;
			case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
				downloadRateView.setText("" + extra + "kb/s" + "  ");
				break;
			default:
				break;
		}
		return true;
	}


	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Shows the buffered percentage; for example, 42 is shown as 42%.
		loadRateView.setText(percent + "%");
	}
}
