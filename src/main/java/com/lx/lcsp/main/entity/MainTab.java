/*
 * Defines the four main screen tabs, each with a numeric id, a name string resource, an icon
 * drawable and the Fragment class shown for it. Ids run 0 to 3 in declaration order, so as
 * declared they match ordinal(). The getters and setters act on the single shared enum constant,
 * so a setter call changes that tab for every user of it in the process.
 */
package com.lx.lcsp.main.entity;

import android.app.Fragment;

import com.lx.lcsp.R;
import com.lx.lcsp.main.fragment.FavoriteFargment;
import com.lx.lcsp.main.fragment.FriendFargment;
import com.lx.lcsp.main.fragment.HomeFargment;
import com.lx.lcsp.main.fragment.MyFargment;

public enum MainTab {
    HOME(0, R.string.main_tab_name_home, R.drawable.icon_tab_home, HomeFargment.class),
    FAVORITE(1, R.string.main_tab_name_favorite, R.drawable.icon_tab_favorite, FavoriteFargment.class),
    FRIEND(2, R.string.main_tab_name_friend, R.drawable.icon_tab_friend, FriendFargment.class),
    MY(3, R.string.main_tab_name_my, R.drawable.icon_tab_my, MyFargment.class);
    
    private Class<? extends Fragment> clazz;
    private int id;
    private int resIcon;
    private int resName;

    /**
     * Arguments arrive as id, name, icon, then fragment class; keep that order when adding a tab.
     */
    private MainTab(int id, int resName, int resIcon, Class<? extends Fragment> clazz) {
        this.id = id;
        this.clazz = clazz;
        this.resName = resName;
        this.resIcon = resIcon;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResName() {
        return this.resName;
    }

    public void setResName(int resName) {
        this.resName = resName;
    }

    public int getResIcon() {
        return this.resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public Class<? extends Fragment> getClazz() {
        return this.clazz;
    }

    public void setClz(Class<? extends Fragment> clazz) {
        this.clazz = clazz;
    }
}
