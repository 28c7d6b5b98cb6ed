/*
 * When playback ends, pauses the VideoView and shows the play button and cover again, the same two
 * views a play click hides.
 */
package com.lx.lcsp.home.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final ArticlesDetailActivity outerActivity;
	/**
	 * The video and the two overlay views are passed in, so one listener serves exactly the player
	 * it was built for.
	 */
	private final VideoView videoView;
	private final ImageView coverView;
	private final ImageView playButton;

	VideoCompletionListener(ArticlesDetailActivity outerActivity, VideoView videoView,
			ImageView playButton, ImageView coverView) {
		this.outerActivity = outerActivity;
		this.videoView = videoView;
		this.playButton = playButton;
		this.coverView = coverView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.videoView.pause();
		this.playButton.setVisibility(View.VISIBLE);
		this.coverView.setVisibility(View.VISIBLE);
	}
}
