package com.lx.lcsp.home.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * When playback ends, this restores the same cover and play button state as a touch pause, so the
 * play button can start the video again.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final ArticlesDetailActivity outerActivity;
	private final VideoView videoView;
	private final ImageView coverView;
	private final ImageView playButton;

	VideoCompletionListener(ArticlesDetailActivity paramArticlesDetailActivity, VideoView paramVideoView,
			ImageView paramImageView1, ImageView paramImageView2) {
		this.outerActivity = paramArticlesDetailActivity;
		this.videoView = paramVideoView;
		this.coverView = paramImageView1;
		this.playButton = paramImageView2;
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		this.videoView.pause();
		this.coverView.setVisibility(View.VISIBLE);
		this.playButton.setVisibility(View.VISIBLE);
	}
}
