/*
 * Keeps an entry's pager position and its count badge in step as pages change. Each selection
 * stores the page index on the entry and shows or hides the count text and scroll button.
 */
package com.lx.lcsp.contact.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lx.lcsp.contact.entity.TogetherInfo;

/**
 * nextNum, the number of entries after the first, is shown as the count text.
 */
class TogetherPageChangeListener implements ViewPager.OnPageChangeListener {

    final TogetherListAdapter adapter;
    private final TogetherInfo info;
    private final TogetherViewHolder holder;
    private final int nextNum;

    TogetherPageChangeListener(TogetherListAdapter adapter, TogetherInfo info, int nextNum, TogetherViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.nextNum = nextNum;
        this.holder = holder;
    }

    /**
     * Scroll state and offsets are not used; only page selection matters here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored on the entry object itself, so the position outlives this listener and the row's
        // holder.
        info.currPos = position;
        // the count and scroll hint are only shown on the first page
        if (position <= 0 && nextNum > 0) {
            holder.contentNumText.setVisibility(View.VISIBLE);
            holder.contentScrollButton.setVisibility(View.VISIBLE);
            holder.contentNumText.setText(String.valueOf(nextNum));
        } else {
            holder.contentNumText.setVisibility(View.GONE);
            holder.contentScrollButton.setVisibility(View.GONE);
        }
    }
}
