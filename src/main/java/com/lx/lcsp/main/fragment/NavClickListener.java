/*
 * Opens a home navigation target when its slot is clicked, starting the activity through the
 * fragment that owns the holder. When a tag is set it also passes "tag" and "tabPostion" extras.
 */
package com.lx.lcsp.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NavClickListener implements  View.OnClickListener {

    final HomeNavHolder holder;
    private final Class targetClass;
    private final int tabPosition;
    private final String tag;

    NavClickListener(HomeNavHolder nav,Class clazz, String tag, int tabPosition) {
        holder = nav;
        targetClass = clazz;
        this.tag = tag;
        this.tabPosition = tabPosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.outer.activity, targetClass);
        // A null tag means no extras at all, so the tab position is not sent either.
        if (tag != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag);
            // The key is spelled "tabPostion"; the receiving screen must read that exact key.
            bundle.putInt("tabPostion", tabPosition);
            intent.putExtras(bundle);
        }
        holder.outer.startActivity(intent);
    }
}
