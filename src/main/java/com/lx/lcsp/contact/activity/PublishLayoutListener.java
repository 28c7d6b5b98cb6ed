package com.lx.lcsp.contact.activity;

import android.graphics.Rect;
import android.view.View;

/**
 * Watches the window's root view. When the soft keyboard opens over the lower part of the window
 * the text editor is shown; when it closes the image grid comes back.
 */
class PublishLayoutListener implements View.OnLayoutChangeListener {

	final TogetherPublishActivity activity;

	/**
	 * Whether the keyboard was open at the last layout, so each change is acted on once.
	 */
	private boolean keyboardShown;

	PublishLayoutListener(TogetherPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
		int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect visible = new Rect();
		v.getWindowVisibleDisplayFrame(visible);
		// An open keyboard hides more than a quarter of the root view.
		boolean shown = (bottom - visible.bottom) > ((bottom - top) / 4);
		if (shown != keyboardShown) {
			keyboardShown = shown;
			if (shown) {
				activity.showTextEditor();
			} else {
				activity.showImageGrid();
			}
		}
	}

}
