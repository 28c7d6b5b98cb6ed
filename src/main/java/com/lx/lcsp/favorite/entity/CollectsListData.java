/*
 * Payload of the favorites list response; FavoriteDetailFragment appends the page's myCollect
 * records to its adapter.
 */
package com.lx.lcsp.favorite.entity;

import com.lx.lcsp.common.entity.BaseListData;

import java.util.ArrayList;

/**
 * 我的收藏列表
 * 
 */
public class CollectsListData extends BaseListData {

    private static final long serialVersionUID = 1L;

    /** 收藏列表 */
    public ArrayList<CollectsDetailInfo> myCollect;
}
