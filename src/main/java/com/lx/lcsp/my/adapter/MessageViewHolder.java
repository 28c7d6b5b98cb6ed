/*
 * Looks up the time and content views of an item_message_list row once, for MessageAdapter to
 * reuse on each bind.
 */
package com.lx.lcsp.my.adapter;

import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;

public class MessageViewHolder {
	final MessageAdapter adapter;
	public TextView timeView;
	public TextView contentView;
	
	public MessageViewHolder(MessageAdapter adapter,View convertView) {
		this.adapter = adapter;
		timeView = (TextView) convertView.findViewById(R.id.message_time);
		contentView = (TextView) convertView.findViewById(R.id.message_content);
	}
	
}
