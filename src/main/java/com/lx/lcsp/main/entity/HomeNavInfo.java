/*
 * Groups the home screen navigation items into four categories, each with a name string resource,
 * a colour resource and an ordered list of HomeNavItemInfo entries; the item order in each
 * constant is the order in its list.
 */
package com.lx.lcsp.main.entity;

import com.lx.lcsp.R;

import java.util.ArrayList;
import java.util.List;

public enum HomeNavInfo {
    CONTACTS(R.string.contacts, R.color.white_alpha_40, HomeNavItemInfo.CONTACTS_LS, HomeNavItemInfo.CONTACTS_LSHI, HomeNavItemInfo.CONTACTS_FW, HomeNavItemInfo.CONTACTS_XZ),
    ARTICLES(R.string.articles, R.color.white_alpha_40, HomeNavItemInfo.ARTICLES_DT, HomeNavItemInfo.ARTICLES_GY, HomeNavItemInfo.ARTICLES_HD, HomeNavItemInfo.ARTICLES_ZL),
    FAVOUR(R.string.favour, R.color.white_alpha_40, HomeNavItemInfo.FAVOUR_QR, HomeNavItemInfo.FAVOUR_BS),
    TOGETHER(R.string.together, R.color.white_alpha_40, HomeNavItemInfo.TOGETHER_PYQ, HomeNavItemInfo.TOGETHER_GGQ, HomeNavItemInfo.TOGETHER_ZJQ);
    
    public int categoryColorResId;
    public int categoryName;
    public List<HomeNavItemInfo> itemInfos;

    /**
     * Copies the varargs into a fresh ArrayList so each category gets its own mutable list; a null
     * or empty argument leaves the list empty. For example, FAVOUR ends up with two entries,
     * FAVOUR_QR then FAVOUR_BS.
     */
    private HomeNavInfo(int categoryName, int categoryColorResId, HomeNavItemInfo... homeNavItemInfos) {
        this.categoryName = categoryName;
        this.categoryColorResId = categoryColorResId;
        this.itemInfos = new ArrayList<>();
        if (homeNavItemInfos != null && homeNavItemInfos.length != 0) {
            for (int i = 0; i < homeNavItemInfos.length; i++) {
                this.itemInfos.add(homeNavItemInfos[i]);
            }
        }
    }
}
