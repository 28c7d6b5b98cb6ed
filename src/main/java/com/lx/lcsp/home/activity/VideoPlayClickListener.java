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

	VideoPlayClickListener(ArticlesDetailActivity paramArticlesDetailActivity,
			String paramString, VideoView paramVideoView,
			ImageView paramImageView1, ImageView paramImageView2) {
		this.outerActivity = paramArticlesDetailActivity;
		this.videoUrl = paramString;
		this.videoView = paramVideoView;
		this.coverView = paramImageView1;
		this.playButton = paramImageView2;
	}

	@Override
	public void onClick(View paramView) {
		// The URI is set again on every click, so each play starts from the source.
		Uri localUri = Uri.parse(this.videoUrl);
		this.videoView.setVideoURI(localUri);

		this.videoView.requestFocus();

		// The cover and play button are hidden before start so the video surface is visible.
		this.coverView.setVisibility(8);
		this.playButton.setVisibility(8);

		this.videoView.start();
	}
}
