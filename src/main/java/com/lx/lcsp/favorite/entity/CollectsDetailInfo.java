/*
 * One favorite record from the server, holding its own id, the user id and the ArticleInfo the row
 * displays.
 */
package com.lx.lcsp.favorite.entity;

import com.lx.lcsp.home.entity.ArticleInfo;

import java.io.Serializable;

/**
 * 我的收藏详情
 * 
 */
public class CollectsDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /** 收藏ID */
    public String id;
    /** 用户ID */
    public String uid;
    
    /** 文章 */
    public ArticleInfo article;
}
