/*
 * Builds a four-tab article screen on top of BaseViewPagerActivity. getPageInfos gives each tab
 * its own ArticlesListFragment, and createActionBarInfo puts a search icon with an empty title in
 * the action bar. initViews runs the base setup before showing the action bar title. onSelected
 * handles channel code 3 itself by opening ArticlesSearchActivity and hands every other code to
 * the base class.
 */
package com.lx.lcsp.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseViewPagerActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ViewPageInfo;
import com.lx.lcsp.home.fragment.ArticlesListFragment;

import java.util.ArrayList;

public class ArticlesActivity extends BaseViewPagerActivity
{
    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);
        // The base initViews has already run when this call is made, and it passes in the
        // white_alpha_10 colour resource.
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));

    }

    @Override
    protected ArrayList<ViewPageInfo> getPageInfos()
    {
        ArrayList<ViewPageInfo> result = new ArrayList<ViewPageInfo>();
        // List order is tab order. All four tabs use the same fragment class and differ only in
        // key, title and the number given to createTabArgs, here 1 to 4.
        result.add(new ViewPageInfo("news", "资讯", createTabArgs(1), ArticlesListFragment.class));//资讯
        result.add(new ViewPageInfo("viewpoint", "人文", createTabArgs(2), ArticlesListFragment.class));//人文
        result.add(new ViewPageInfo("event", "活动", createTabArgs(3), ArticlesListFragment.class));//活动
        result.add(new ViewPageInfo("materials", "资料", createTabArgs(4), ArticlesListFragment.class));//资料
        return result;
    }

    @Override
    protected CustomActionBarInfo createActionBarInfo()
    {
        return new CustomActionBarInfo("", R.drawable.icon_search_white);
    }

    @Override
    public void onSelected(int channelCode)
    {
        // Code 3 stops here and never reaches super.onSelected, so the base handling is skipped
        // for it.
        if (channelCode == 3)
        {
            //文章搜索
            startActivity(new Intent(app, ArticlesSearchActivity.class));
        }
        else
        {
            super.onSelected(channelCode);
        }
    }

}
