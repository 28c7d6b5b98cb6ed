/*
 * Holds the thumbnail frame, image and text views of one article row so ArticleAdapter can rebind
 * a recycled row without looking them up again. ArticleThumbListener changes thumbFrame's padding
 * and background as the cover loads.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;

/**
 * 文章列表View Holder
 * 
 */
public class ArticleViewHolder {
    final ArticleAdapter adapter;
    public RelativeLayout thumbFrame;
    public ImageView thumb;
    public TextView title;
    public TextView time;
    public TextView author;
    public TextView hotCount;

    /**
     * The view must come from the article list row layout; an id absent there leaves its field
     * null.
     */
    public ArticleViewHolder(ArticleAdapter adapter, View view) {
        this.adapter = adapter;
        this.thumbFrame = (RelativeLayout)view.findViewById(R.id.article_thumb_frame);
        this.thumb = (ImageView)view.findViewById(R.id.article_thumb);
        this.title = (TextView)view.findViewById(R.id.atricle_title);
        this.time = (TextView)view.findViewById(R.id.atricle_time);
        this.author = (TextView)view.findViewById(R.id.atricle_author);
        this.hotCount = (TextView)view.findViewById(R.id.atricle_hot_count);
    }
}
