/*
 * Routes a tap on a favorite row to the adapter's CollectActionListener: the content area opens
 * the article and the delete button removes it. Open sliding rows are closed first, even when no
 * listener is set.
 */
package com.lx.lcsp.favorite.adapter;

import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.SlidingDelete;
import com.lx.lcsp.favorite.entity.CollectsDetailInfo;

public class FavoriteItemClickListener implements View.OnClickListener {
    final CollectsAdapter adapter;
	private CollectsDetailInfo detail;
	
	public FavoriteItemClickListener(CollectsAdapter adapter, CollectsDetailInfo detail) {
	    this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		SlidingDelete.closeOpenItems(v.getContext());
		if (adapter.listener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.favorite_content:
			adapter.listener.onArticleClick(detail);
			break;
		case R.id.favorite_delete:
			adapter.listener.onItemDelete(detail);
			break;
		}
	}

}
