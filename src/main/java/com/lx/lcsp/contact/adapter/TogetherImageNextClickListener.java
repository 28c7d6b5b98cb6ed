package com.lx.lcsp.contact.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the row's content pager forward one page, with smooth scrolling, when tapped.
 */
class TogetherImageNextClickListener implements View.OnClickListener {

    final TogetherListAdapter adapter;
    private final TogetherViewHolder holder;

    TogetherImageNextClickListener(TogetherListAdapter adapter, TogetherViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pager = holder.contentPager.getCurrentItem();
        // The pager must already have an adapter, because getCount is read on every click.
        if (pager < holder.contentPager.getAdapter().getCount()) {
            ViewPager contentPager = holder.contentPager;
            contentPager.setCurrentItem(pager + 1, true);
        }
    }

}
