/*
 * Moves the entry's image pager one page forward with a smooth scroll when tapped. The pager must
 * already have an adapter, since its count is read on every tap.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;

class TogetherImageNextClickListener implements View.OnClickListener {

    final TogetherListAdapter adapter;
    private final TogetherViewHolder holder;

    TogetherImageNextClickListener(TogetherListAdapter adapter, TogetherViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int currentItem = holder.contentPager.getCurrentItem();
        if (currentItem < holder.contentPager.getAdapter().getCount()) {
            holder.contentPager.setCurrentItem(currentItem + 1, true);
        }
    }

}
