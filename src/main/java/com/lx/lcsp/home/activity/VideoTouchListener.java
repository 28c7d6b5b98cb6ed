/*
 * Pauses the video on any touch of the view it is attached to and shows the play button and cover
 * again.
 */
package com.lx.lcsp.home.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

final class VideoTouchListener implements View.OnTouchListener {
	final ArticlesDetailActivity outerActivity;
	private final VideoView videoView;
	private final ImageView coverView;
	private final ImageView playButton;

	VideoTouchListener(ArticlesDetailActivity outerActivity, VideoView videoView,
			ImageView playButton, ImageView coverView) {
		this.outerActivity = outerActivity;
		this.videoView = videoView;
		this.playButton = playButton;
		this.coverView = coverView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.videoView.pause();
		this.playButton.setVisibility(View.VISIBLE);
		this.coverView.setVisibility(View.VISIBLE);
		// Returning true consumes every touch event, including down, so the view's own click or
		// gesture handling does not run.
		return true;
	}
}
