/*
 * Lists every home screen navigation entry with its icon drawable, display title, a tag string and
 * the activity class to open; HomeNavInfo gathers these into categories. Several entries share one
 * activity class, for example four open ContactsActivity, so the activity class alone does not
 * identify the entry.
 */
package com.lx.lcsp.main.entity;

import android.app.Activity;

import com.lx.lcsp.R;
import com.lx.lcsp.contact.activity.AttendGroupListActivity;
import com.lx.lcsp.contact.activity.TogetherListActivlty;
import com.lx.lcsp.home.activity.ArticlesActivity;
import com.lx.lcsp.home.activity.ContactsActivity;
import com.lx.lcsp.home.activity.FavourActivity;

public enum HomeNavItemInfo {
    CONTACTS_LS(R.drawable.icon_home_firm_new, "律所", "ls", ContactsActivity.class),
    CONTACTS_LSHI(R.drawable.icon_home_lawyer_new, "律师", "ls", ContactsActivity.class),
    CONTACTS_FW(R.drawable.icon_home_law_new, "法务", "ls", ContactsActivity.class),
    CONTACTS_XZ(R.drawable.icon_home_scholar_new, "学者", "ls", ContactsActivity.class),
    ARTICLES_DT(R.drawable.icon_home_news_new, "资讯", "ls", ArticlesActivity.class),
    ARTICLES_GY(R.drawable.icon_home_speech_new, "人文", "ls", ArticlesActivity.class),
    ARTICLES_HD(R.drawable.icon_home_event_new, "活动", "ls", ArticlesActivity.class),
    ARTICLES_ZL(R.drawable.icon_home_material_new, "资料", "ls", ArticlesActivity.class),
    FAVOUR_QR(R.drawable.icon_home_help_new, "求助", "ls", FavourActivity.class),
    FAVOUR_BS(R.drawable.icon_home_handle_new, "招贤", "ls", FavourActivity.class),
    TOGETHER_PYQ(R.drawable.icon_home_circle_new, "朋友圈", "ls", TogetherListActivlty.class),
    /**
     * The two group entries open the same AttendGroupListActivity and differ only in icon, title
     * and tag, the tag being their only machine-readable distinction; every other entry uses the
     * tag ls.
     */
    TOGETHER_GGQ(R.drawable.icon_home_group_new, "公共群", "TOGETHER_GROUP_PUBLIC", AttendGroupListActivity.class),
    TOGETHER_ZJQ(R.drawable.icon_home_group2_new, "自建群", "TOGETHER_GROUP_PRIVATE", AttendGroupListActivity.class);
    
    public Class<? extends Activity> clazz;
    public int navIcon;
    public String navTitle;
    public String tag;

    /**
     * Stores the four values unchanged in public, non-final fields.
     */
    private HomeNavItemInfo(int navIcon, String navTitle, String tag, Class<? extends Activity> clazz) {
        this.navIcon = navIcon;
        this.navTitle = navTitle;
        this.tag = tag;
        this.clazz = clazz;
    }
}
