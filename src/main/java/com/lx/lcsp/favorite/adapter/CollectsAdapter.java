/*
 * Binds each favorite, a record wrapping an article, to a list row showing its cover, title, time,
 * author and hot count, reusing the row's tagged CollectViewHolder. Every bind closes any open
 * sliding-delete rows and attaches a new FavoriteItemClickListener. That listener forwards taps on
 * the content area or the delete button to the CollectActionListener given through setListener.
 */
package com.lx.lcsp.favorite.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.view.SlidingDelete;
import com.lx.lcsp.favorite.entity.CollectsDetailInfo;
import com.lx.lcsp.home.entity.ArticleInfo;

/**
 * 收藏文章Adapter
 * 
 */
public class CollectsAdapter extends BaseListAdapter<CollectsDetailInfo> {

	/**
	 * Package-visible so FavoriteItemClickListener can read it at click time; while it is null,
	 * taps only close sliding rows.
	 */
	CollectActionListener listener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder = null;
		// A recycled view without a tag is inflated anew, because binding relies on the holder
		// stored in the tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_favorite, null);
			holder = new CollectViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}
		// Runs on every bind, so rows scrolling into view collapse any row left swiped open.
		SlidingDelete.closeOpenItems(parent.getContext());
		CollectsDetailInfo collectInfo = getItem(position);

		ArticleInfo articleInfo = collectInfo.article;

		// A new listener per bind captures this position's item, so a reused row never acts on the
		// item it showed before.
		FavoriteItemClickListener clickListener =
				new FavoriteItemClickListener(this, getItem(position));

		ImageLoaderUtil.displayImageWithListener(articleInfo.coverUrl,
				holder.thumb, new FavoriteThumbListener(this, holder));
		holder.title.setText(articleInfo.title);
		String time = DateFormatter.formatWithPattern(articleInfo.createdAt,
				"MM-dd HH:mm");
		holder.time.setText(time);
		// Profession 1 shows the real name, any other profession the nickname, and a missing
		// author the placeholder text.
		if (articleInfo.author == null || articleInfo.author.profession != 1) {
			holder.author.setText(articleInfo.author == null ? "暂无" : (articleInfo.author.nickName));
		} else {
			holder.author.setText(articleInfo.author.realName);
		}
		holder.hotCount.setText(String.valueOf(articleInfo.hotCount));
		
		holder.contentLayout.setOnClickListener(clickListener);
		holder.deleteButton.setOnClickListener(clickListener);
		return convertView;
	}


	public void setListener(CollectActionListener listener) {
		this.listener = listener;
	}
	
}
