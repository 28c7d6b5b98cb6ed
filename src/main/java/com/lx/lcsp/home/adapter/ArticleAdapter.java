/*
 * Binds article records to rows of the article list through a tagged ArticleViewHolder and loads
 * each cover through ArticleThumbListener. Titles of articles that include video get a trailing
 * video icon span, and long titles are shortened first. The author and time follow the same
 * display rules as the favorites list.
 */
package com.lx.lcsp.home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.view.IconDrawableSpan;
import com.lx.lcsp.home.entity.ArticleInfo;

public class ArticleAdapter extends BaseListAdapter<ArticleInfo> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_article_list, null);
			holder = new ArticleViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		
		ArticleInfo articleInfo = getItem(position);
		ImageLoaderUtil.displayImageWithListener(articleInfo.coverUrl, holder.thumb, new ArticleThumbListener(this, holder));
		if (articleInfo.includeVideo) {
			IconDrawableSpan span = new IconDrawableSpan(parent.getContext(), R.drawable.icon_video);
			span.setSpacing(DisplayUtil.dip2px(parent.getContext(), 4.0F));
			
			String title = articleInfo.title;
			// Titles over 28 characters are cut to 25 plus three dots, so a 30-character title
			// becomes 28 characters before the icon is added.
			if (null != title && title.length() > 28) {
				title = articleInfo.title.substring(0, 25) + "...";
			}
			// Two spaces and a four-character placeholder are appended, and the span replaces
			// those last four characters with the icon. For example, "Tax" becomes "Tax  icon" and
			// the span covers indices 5 to 9. A null title leaves only the spaces and the icon.
			String twoTitle = (title == null ? "" : title) + "  " + "icon";
			SpannableString spannableString = new SpannableString(twoTitle);
			spannableString.setSpan(span, twoTitle.length() - 4, twoTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.title.setText(spannableString);
		} else {
			holder.title.setText(articleInfo.title);
		}
		String time = DateFormatter.formatWithPattern(articleInfo.createdAt, "MM-dd HH:mm");
		holder.time.setText(time);
		// Profession 1 shows the real name, any other profession the nickname, and a missing
		// author the placeholder text.
		if (articleInfo.author == null || articleInfo.author.profession != 1) {
			holder.author.setText(articleInfo.author == null ? "暂无" : (articleInfo.author.nickName));
		} else {
			holder.author.setText(articleInfo.author.realName);
		}
		
		holder.hotCount.setText(String.valueOf(articleInfo.hotCount));
		return convertView;
	}
}
