/*
 * Binds Message items to rows showing a formatted time and the content text. A recycled row is
 * reused only when it carries a holder tag, and both fields are rewritten on every bind.
 */
package com.lx.lcsp.my.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.my.entity.Message;

public class MessageAdapter extends BaseListAdapter<Message> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (MessageViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(parent.getContext(), R.layout.item_message_list, null);
			holder = new MessageViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		Message message = getItem(position);

		// The timestamp goes through Long.valueOf before DateFormatter formats it for display.
		holder.timeView.setText(DateFormatter.formatDate(Long.valueOf(message.timestamp)));
		holder.contentView.setText(message.content);
		return convertView;
	}

}
