/*
 * Starts a download of one material item from the article detail screen: it sends a START intent
 * to DownloadService with title, file type and full URL, then dims and disables the tapped status
 * text and records a material_down type in the shared params.
 */
package com.lx.lcsp.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.AppConfig;
import com.lx.lcsp.R;
import com.lx.lcsp.common.service.DownloadAction;
import com.lx.lcsp.common.service.DownloadService;
import com.lx.lcsp.common.util.DelayUtil;
import com.lx.lcsp.home.entity.MaterialInfo;

final class MaterialDownloadClickListener implements View.OnClickListener {
	final ArticlesDetailActivity outerActivity;

	private final TextView statusView;

	private final MaterialInfo materialInfo;

	MaterialDownloadClickListener(ArticlesDetailActivity outerActivity, MaterialInfo materialInfo,
			TextView statusView) {
		this.outerActivity = outerActivity;
		this.materialInfo = materialInfo;
		this.statusView = statusView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.outerActivity.app,
				DownloadService.class);

		intent.putExtra("type", DownloadAction.START);
		intent.putExtra("title", this.materialInfo.title);
		intent.putExtra("fileType", this.materialInfo.type);

		// The URL is apiRoot followed directly by downloadUrl with no separator added;
		// String.valueOf turns a null apiRoot into the text null.
		intent.putExtra("url", new StringBuilder(String.valueOf(AppConfig.apiRoot)).append(this.materialInfo.downloadUrl)
				.toString());

		this.outerActivity.startService(intent);

		// Disabling the status view keeps a second tap from starting the same download again.
		this.statusView.setClickable(false);
		DelayUtil.delay(this.outerActivity.app, 100L);
		this.statusView.setTextColor(this.outerActivity.getResources().getColor(R.color.black_alpha_20));

		this.outerActivity.params.put("type", "material_down");
		b.a.a_2.a("articles_operation", this.outerActivity.params, 1);
	}
}
