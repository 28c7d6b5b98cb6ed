package com.lx.lcsp.home.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Any touch on the video pauses it and shows the cover and play button again. Returning true
 * consumes the event.
 */
final class VideoTouchListener implements View.OnTouchListener {
	final ArticlesDetailActivity outerActivity;
	private final VideoView videoView;
	private final ImageView coverView;
	private final ImageView playButton;

	VideoTouchListener(ArticlesDetailActivity paramArticlesDetailActivity, VideoView paramVideoView,
			ImageView paramImageView1, ImageView paramImageView2) {
		this.outerActivity = paramArticlesDetailActivity;
		this.videoView = paramVideoView;
		this.coverView = paramImageView1;
		this.playButton = paramImageView2;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.videoView.pause();
		this.coverView.setVisibility(View.VISIBLE);
		this.playButton.setVisibility(View.VISIBLE);
		return true;
	}
}
