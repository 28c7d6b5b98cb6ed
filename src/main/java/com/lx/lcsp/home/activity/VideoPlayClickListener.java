/*
 * Starts video playback on click: it loads the URL into the VideoView, hides the play button and
 * cover image, and starts playing.
 */
package com.lx.lcsp.home.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

final class VideoPlayClickListener implements View.OnClickListener {
	final ArticlesDetailActivity outerActivity;
	private final VideoView videoView;
	private final String videoUrl;
	private final ImageView coverView;
	private final ImageView playButton;

	VideoPlayClickListener(ArticlesDetailActivity outerActivity,
			String videoUrl, VideoView videoView,
			ImageView playButton, ImageView coverView) {
		this.outerActivity = outerActivity;
		this.videoUrl = videoUrl;
		this.videoView = videoView;
		this.playButton = playButton;
		this.coverView = coverView;
	}

	@Override
	public void onClick(View v) {
		// The URI is set on every click rather than once, so each tap loads the source again
		// before start.
		this.videoView.setVideoURI(Uri.parse(this.videoUrl));

		this.videoView.requestFocus();

		this.playButton.setVisibility(View.GONE);
		this.coverView.setVisibility(View.GONE);

		this.videoView.start();
	}
}
