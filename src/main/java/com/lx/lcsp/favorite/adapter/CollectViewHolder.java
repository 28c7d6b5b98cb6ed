/*
 * Caches the child views of one favorite row so CollectsAdapter can rebind a recycled row without
 * looking them up again. The adapter builds one per inflated row and stores it as the row's tag.
 * FavoriteThumbListener later changes thumbFrame and thumb as the cover loads, and the row's click
 * listener is attached to contentLayout and deleteButton.
 */
package com.lx.lcsp.favorite.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;

/**
 * 收藏View Holder
 * 
 */
public class CollectViewHolder {
    final CollectsAdapter adapter;
    public View root;
    public RelativeLayout contentLayout;
    public RelativeLayout thumbFrame;
    public ImageView thumb;
    public TextView title;
    public TextView time;
    public TextView author;
    public TextView hotCount;
    /**
     * FavoriteItemClickListener switches on this view's id to send a tap to onItemDelete.
     */
    public FrameLayout deleteButton;

    /**
     * The view must come from the favorite row layout; any id absent there leaves its field null.
     */
    public CollectViewHolder(CollectsAdapter adapter, View view) {
        this.adapter = adapter;
        root = view.findViewById(R.id.bb);
        // 内容
        this.contentLayout = (RelativeLayout)view.findViewById(R.id.favorite_content);
        this.thumbFrame = (RelativeLayout)view.findViewById(R.id.article_thumb_frame);
        // 封面
        this.thumb = (ImageView)view.findViewById(R.id.article_thumb);
        // 标题
        this.title = (TextView)view.findViewById(R.id.atricle_title);
        // 日期
        this.time = (TextView)view.findViewById(R.id.atricle_time);
        // 作者
        this.author = (TextView)view.findViewById(R.id.atricle_author);
        // 热度
        this.hotCount = (TextView)view.findViewById(R.id.atricle_hot_count);
        
        // 收藏内容
        contentLayout = (RelativeLayout) view.findViewById(R.id.favorite_content);
        // 收藏删除
        deleteButton = (FrameLayout) view.findViewById(R.id.favorite_delete);
    }
}
