/*
 * Holds the views of one home navigation row: a category label and four fixed slots, each with an
 * icon and a title. The constructor finds the four slots in order, so list index 0 to 3 is the
 * slot position. bind fills as many slots as the HomeNavInfo has items and hides the rest. Each
 * filled slot gets a NavClickListener that carries the slot index as its tab position.
 */
package com.lx.lcsp.main.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.main.entity.HomeNavInfo;
import com.lx.lcsp.main.entity.HomeNavItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeNavHolder {

    public RelativeLayout categoryLayout;
    public TextView categoryText;
    public List<RelativeLayout> navLayouts;
    public List<ImageView> navIcons;
    public List<TextView> navTitles;

    /**
     * Used for the fragment's resources while binding and, through NavClickListener, for its
     * activity and startActivity.
     */
    final HomeFargment outer;

    public HomeNavHolder(HomeFargment fargment,View view) {
        outer = fargment;

        categoryLayout = (RelativeLayout) view.findViewById(R.id.nav_category_group);
        categoryText = (TextView) view.findViewById(R.id.nav_category_text);

        navLayouts = new ArrayList<RelativeLayout>();
        navIcons = new ArrayList<ImageView>();
        navTitles = new ArrayList<TextView>();
        navLayouts.add((RelativeLayout) view.findViewById(R.id.first_nav));
        navLayouts.add((RelativeLayout) view.findViewById(R.id.second_nav));
        navLayouts.add((RelativeLayout) view.findViewById(R.id.third_nav));
        navLayouts.add((RelativeLayout) view.findViewById(R.id.fourth_nav));
        // The icon and title lists are filled in the same order as the slots, so one index
        // addresses matching views.
        for (RelativeLayout child : navLayouts) {
            navIcons.add((ImageView) child.findViewById(R.id.single_nav_icon));
            navTitles.add((TextView) child.findViewById(R.id.single_nav_title));
        }
    }


    public void bind(HomeNavInfo info) {

        // 首页导航分类
        int categoryColor = info.categoryColorResId;
        categoryText.setText(info.categoryName);
        // Reads the fragment's resources field, which buildNavItems sets before creating any
        // holder.
        ColorStateList colorStateList = outer.resources.getColorStateList(categoryColor);
        if (colorStateList != null) {
            categoryText.setTextColor(colorStateList);
        }

        // 首页导航项(2项，3项或4项)
        if (info.itemInfos.size() == 2) {
            bindItem(0, info.itemInfos.get(0), true);
            bindItem(1, info.itemInfos.get(1), true);
            navLayouts.get(2).setVisibility(View.INVISIBLE);
            navLayouts.get(3).setVisibility(View.INVISIBLE);
        } else if (info.itemInfos.size() == 3) {
            bindItem(0, info.itemInfos.get(0), true);
            bindItem(1, info.itemInfos.get(1), true);
            bindItem(2, info.itemInfos.get(2), true);
            navLayouts.get(3).setVisibility(View.INVISIBLE);
        } else if (info.itemInfos.size() == 4) {
            bindItem(0, info.itemInfos.get(0), true);
            bindItem(1, info.itemInfos.get(1), true);
            bindItem(2, info.itemInfos.get(2), true);
            bindItem(3, info.itemInfos.get(3), true);
        }
    }

    private void bindItem(int index, HomeNavItemInfo itemInfo, boolean setClick) {
        navTitles.get(index).setText(itemInfo.navTitle);
        navIcons.get(index).setImageResource(itemInfo.navIcon);
        if (setClick) {
            // The slot index doubles as the tab position sent to the target screen; every call in
            // bind passes true here.
            setItemClick(navLayouts.get(index), itemInfo.clazz, itemInfo.tag, index);
        }
    }

    private void setItemClick(View view, final Class<? extends Activity> clazz, final String tag, final int tabpostion) {
        view.setOnClickListener(new NavClickListener(this,clazz, tag, tabpostion));
    }
}
