/*
 * Holds the views of one row in a TimelyAdapter list. They are looked up by id once, when the row
 * is built, so later binds can reuse them without searching the view tree again. The adapter is
 * kept as a back reference. deleteButton is package-private while the other views are public, so
 * only classes in this package can reach it.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CicraleView;

public class FavourViewHolder
{
    final TimelyAdapter      adapter;

    public CicraleView       userFace;

    public TextView          userName;

    public TextView          time;

    public TextView          title;

    public TextView          content;

    ImageView                deleteButton;

    public ImageView         image;

    public RelativeLayout    replyLayout;

    public TextView          replyCount;

    public TextView          replyUnread;

    public LinearLayout      replyAddLayout;

    /**
     * Each lookup is cast to the widget type expected for that id. An id the layout lacks leaves
     * its field null, and a view of a different type makes the constructor throw
     * ClassCastException.
     */
    public FavourViewHolder(TimelyAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.userFace = (CicraleView) view.findViewById(R.id.favour_user_face);
        this.userName = (TextView) view.findViewById(R.id.favour_user_name);
        this.time = (TextView) view.findViewById(R.id.favour_time);
        this.deleteButton = (ImageView) view.findViewById(R.id.favour_delete);
        this.content = (TextView) view.findViewById(R.id.favour_content);
        this.image = (ImageView) view.findViewById(R.id.favour_image);
        this.title = (TextView) view.findViewById(R.id.favour_title);
        this.replyLayout = (RelativeLayout) view.findViewById(R.id.favour_reply);
        this.replyUnread = (TextView) view.findViewById(R.id.favour_reply_unread);
        this.replyCount = (TextView) view.findViewById(R.id.favour_reply_count);
        this.replyAddLayout = (LinearLayout) view.findViewById(R.id.favour_reply_add);
    }
}
