/*
 * Toggles one member's selection when its check mark is tapped, using the view's Boolean tag as
 * the current state and keeping tag, image and id list in step.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lx.lcsp.R;
import com.lx.lcsp.main.entity.UserInfo;

class SelectCheckClickListener implements View.OnClickListener {
    final GroupMemberSelectAdapter adapter;
    private final UserInfo info;

    SelectCheckClickListener(GroupMemberSelectAdapter adapter, UserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The tag must already be a Boolean set by GroupMemberSelectAdapter, since a missing tag
        // cannot be unboxed. The list and image change before the callback, so the listener sees
        // the updated selection.
        boolean isChecked = (Boolean) v.getTag();
        if (isChecked) {
            adapter.selectedIds.remove(info.id);
            ((ImageView) v).setImageResource(R.drawable.icon_unchecked);
        } else {
            adapter.selectedIds.add(info.id);
            ((ImageView) v).setImageResource(R.drawable.icon_checked);
        }
        v.setTag(!isChecked);

        if (adapter.selectListener != null) {
            adapter.selectListener.onMemberSelect(info);
        }
    }
}
