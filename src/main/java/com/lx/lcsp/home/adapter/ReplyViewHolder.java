/*
 * Holds the avatar, name, time and content views of one reply row. They are found by id once so
 * ReplyAdapter can refill them when the row is reused.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CicraleView;

public class ReplyViewHolder
{
    final ReplyAdapter adapter;

    public CicraleView userFace;

    public TextView    userName;

    public TextView    replyTime;

    public TextView    replyContent;

    /**
     * An id missing from the layout leaves its field null, and a user_face that is not a
     * CicraleView makes the cast throw.
     */
    public ReplyViewHolder(ReplyAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.userFace = (CicraleView) view.findViewById(R.id.user_face);
        this.userName = (TextView) view.findViewById(R.id.user_name);
        this.replyTime = (TextView) view.findViewById(R.id.reply_time);
        this.replyContent = (TextView) view.findViewById(R.id.reply_content);
    }
}
