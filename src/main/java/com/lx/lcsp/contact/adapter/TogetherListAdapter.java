/*
 * Binds TogetherInfo posts to list rows, each with author details, action buttons and a horizontal
 * pager of entries. Every bind creates new click and long-click listeners for the row's item,
 * builds one page view per entry, and gives them to a new MyPagerAdapter. The pager is cleared
 * first and then moved to the item's currPos. Action and long-click handlers are set by the host
 * through the two setters.
 */
package com.lx.lcsp.contact.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.contact.entity.TogetherInfo;
import com.lx.lcsp.home.entity.EntryInfo;

import java.util.ArrayList;

public class TogetherListAdapter extends
		BaseListAdapter<TogetherInfo> {
	/**
	 * Filled by setActionListener and setLongClickListener; each stays null until the host calls
	 * its setter.
	 */
	OnTogetherActionListener actionListener;
	OnTogetherLongClickListener longClickListener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TogetherViewHolder holder;
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = View.inflate(parent
					.getContext(), R.layout.item_together_list, null);
			holder = new TogetherViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TogetherViewHolder) convertView
					.getTag();
		}

		final TogetherInfo togetherInfo = getItem(position);
		// The listeners are created fresh on each bind with this row's holder and item, so a
		// reused view acts on the item it now shows.
		final TogetherActionClickListener actionClickListener = new TogetherActionClickListener(
				this, holder, togetherInfo);
		final TogetherLongClickListener actionLongClickListener = new TogetherLongClickListener(
				this, holder, togetherInfo);

		ImageLoaderUtil
				.displayImage(
						togetherInfo.author.avatarUrl,
						holder.userHead,
						R.drawable.home_atricles_persondefault,
						R.drawable.home_atricles_persondefault);

		// A profession of 1 shows the author's real name; any other value shows the nickname.
		holder.userName
				.setText((togetherInfo.author.profession == 1) ? togetherInfo.author.realName
						: togetherInfo.author.nickName);
		holder.createdTimeText.setText(DateFormatter
				.formatWithPattern(togetherInfo.createdAt,
						"MM-dd HH:mm"));
		// The delete button shows only on posts by the signed-in user, and is hidden when no user
		// is signed in.
		if ((AppState.userInfo != null)
				&& (AppState.userInfo.id
						.equals(togetherInfo.author.id))) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		holder.deleteButton
				.setOnClickListener(actionClickListener);
		holder.replyAddButton
				.setOnClickListener(actionClickListener);
		holder.replyListButton
				.setOnClickListener(actionClickListener);

		// The icon is set in both branches because a reused view would otherwise keep the previous
		// row's image.
		if (togetherInfo.praised) {
			holder.praisedButton
					.setImageResource(R.drawable.icon_praised_together);
		} else {
			holder.praisedButton
					.setImageResource(R.drawable.icon_praised);
		}
		holder.praisedButton
				.setOnClickListener(actionClickListener);

		holder.itemLayout
				.setOnLongClickListener(actionLongClickListener);

		// nextNum counts the entries after the first. Three entries show 2 and the scroll button;
		// one entry gives 0 and no entries give -1, and both hide them.
		final int nextNum = togetherInfo.contents.size() - 1;
		if (nextNum <= 0) {
			holder.contentNumText.setVisibility(View.GONE);
			holder.contentScrollButton.setVisibility(View.GONE);
		} else {
			holder.contentNumText.setVisibility(View.VISIBLE);
			holder.contentScrollButton.setVisibility(View.VISIBLE);
			holder.contentNumText.setText(String
					.valueOf(nextNum));
		}
		holder.contentScrollButton
				.setOnClickListener(new TogetherImageNextClickListener(
						this, holder));

		// Removes pages left from the row this view showed before, before the new adapter is
		// attached.
		holder.contentPager.removeAllViews();
		final MyPagerAdapter pages = new MyPagerAdapter(
				actionClickListener,
				actionLongClickListener);
		// One page is built up front for each entry, and MyPagerAdapter keeps them all.
		for (int i = 0; i < togetherInfo.contents.size(); i++) {
			pages.addView(createEntryView(parent.getContext(),
					togetherInfo.contents.get(i)));
		}
		holder.contentPager
				.setOnPageChangeListener(new TogetherPageChangeListener(
						this, togetherInfo, nextNum, holder));

		holder.contentPager.setAdapter(pages);
		// Opens on the page index stored in the item's currPos.
		holder.contentPager.setCurrentItem(togetherInfo.currPos);

		// The unread-reply badge needs a signed-in user, a positive count, and the user being the
		// author.
		if ((AppState.userInfo != null)
				&& (togetherInfo.unreadRepliesCount > 0)
				&& (AppState.userInfo.id
						.equals(togetherInfo.author.id))) {
			holder.replyUnreadText.setVisibility(View.VISIBLE);
			holder.replyUnreadText.setText(String
					.valueOf(togetherInfo.unreadRepliesCount));
		} else {
			holder.replyUnreadText.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Inflates one page. A text entry fills entry_content and an images entry loads url into
	 * entry_Images, with contacts_default passed as both drawable arguments. Any other fieldType
	 * returns the layout as inflated.
	 */
	private View createEntryView(Context context,
			EntryInfo entryInfo) {
		View entryLayout = View.inflate(
				context, R.layout.item_together_entry, null);
		if ("text".equals(entryInfo.fieldType)) {
			TextView contentText = (TextView) entryLayout
					.findViewById(R.id.entry_content);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(entryInfo.text);
		} else if ("images".equals(entryInfo.fieldType)) {
			ImageView imageView = (ImageView) entryLayout
					.findViewById(R.id.entry_Images);
			ImageLoaderUtil.displayImage(entryInfo.url,
					imageView, R.drawable.contacts_default,
					R.drawable.contacts_default);
			imageView.setVisibility(View.VISIBLE);
		}

		return entryLayout;
	}

	public void setActionListener(OnTogetherActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setLongClickListener(OnTogetherLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	/**
	 * A pager over a fixed list of prebuilt views. instantiateItem attaches the stored view and
	 * destroyItem detaches it, so a view has no parent again before it is re-added.
	 * isViewFromObject compares by identity because the page object is the view itself.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private TogetherActionClickListener clickListener;
		private TogetherLongClickListener longClickListener;

		public MyPagerAdapter(
				TogetherActionClickListener clickListener,
				TogetherLongClickListener longClickListener) {
			this.views = new ArrayList();
			this.clickListener = clickListener;
			this.longClickListener = longClickListener;
		}

		public void addView(View view) {
			this.views.add(view);
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return this.views == null ? 0 : this.views
					.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = this.views.get(position);
			container.addView(view);
			// Every page shares the row's click and long-click listeners, the same ones set on its
			// buttons and item layout.
			view.setOnClickListener(this.clickListener);
			view.setOnLongClickListener(this.longClickListener);
			return view;
		}
	}
}
