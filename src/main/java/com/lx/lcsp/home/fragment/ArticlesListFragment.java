/*
 * Shows a paged, pull-to-refresh list of articles for one tab, with an auto-scrolling banner as
 * the list header. The base fragment drives loading: it calls requestData with a page and page
 * size, decodes the reply with the type from getTypeReference, and passes it to parseResponse. The
 * tab index from the arguments is used by both the search request and the banner adapter. The
 * banner pager is built in createHeaderView and is started and stopped as the fragment resumes and
 * pauses.
 */
package com.lx.lcsp.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.base.BaseScrollViewPagerAdapter;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.common.view.autoscroll.AutoScrollViewPager;
import com.lx.lcsp.common.view.autoscroll.CirclePageIndicator;
import com.lx.lcsp.home.activity.ArticlesDetailActivity;
import com.lx.lcsp.home.adapter.ArticleAdapter;
import com.lx.lcsp.home.adapter.ArticleViewHolder;
import com.lx.lcsp.home.api.ArticleApi;
import com.lx.lcsp.home.api.ArticleApiImpl;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.entity.ArticlesListData;

import org.codehaus.jackson.type.TypeReference;

/**
 * 文章列表的fragment
 */
public class ArticlesListFragment extends BasePullToRefreshFragment<ArticlesListData> {

  private int tabPosition;
  /**
   * Banner height as a fraction of the screen width, applied in createHeaderView.
   */
  private double scrollHeightRatio = 0.7;  // 高度比例
  private AutoScrollViewPager scrollViewPager;

  private ArticleApi articleService = new ArticleApiImpl();

  @Override
  protected void initViews(View view) {
    // Without arguments tabPosition stays 0. It is read before super.initViews, so it is already
    // set when the base setup runs.
    if (getArguments() != null) {
      tabPosition = getArguments().getInt("tabStripTag");
    }
    super.initViews(view);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The pager is null until createHeaderView has built the banner, so a resume before that does
    // nothing.
    if (scrollViewPager != null) {
      scrollViewPager.startAutoScroll();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (scrollViewPager != null) {
      scrollViewPager.stopAutoScroll();
    }
  }

  @Override
  protected void requestData(int page, int pageSize, JsonCallback<ResponseData<ArticlesListData>> callback) {
    articleService.searchArticles(activity, tabPosition, null, page, pageSize, callback);
  }

  @Override
  protected boolean parseResponse(boolean isRefresh, ResponseData<ArticlesListData> result) {
    // Code 0 means success: the page's articles are appended, and true tells the base fragment the
    // load worked.
    if (result.code == 0) {
      // 解析数据
      ((ArticleAdapter)adapter).addItems(result.data.articles);
      return true;
    } else {
      // A failed refresh shows the empty layout's error state. A failed next-page load keeps the
      // current rows and only shows a toast.
      if (isRefresh) {
        setState(EmptyLayout.LOAD_ERROR);
      } else {
        ToastUtil.showToast(activity, R.string.error_msg);
      }
      return false;
    }
  }

  @Override
  protected View createHeaderView() {
    View header = View.inflate(activity, R.layout.item_scroll_viewpager, null);
    RelativeLayout scrollContext = (RelativeLayout) header.findViewById(R.id.scroll_context);
    int width = DisplayUtil.getScreenWidth(activity);
    // For example, a 1080 px wide screen gives (int)(1080 * 0.7) = 756 px of banner height.
    int height = (int)(width * scrollHeightRatio);
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
    scrollContext.setLayoutParams(lp);
    scrollViewPager = (AutoScrollViewPager) header.findViewById(R.id.scroll_viewpager);
    BaseScrollViewPagerAdapter scrollPagerAdapter = new BaseScrollViewPagerAdapter(activity,
        tabPosition, R.drawable.image_article_adver_default);
    scrollViewPager.setAdapter(scrollPagerAdapter);
    CirclePageIndicator indicator = (CirclePageIndicator) header.findViewById(R.id.scroll_indicator);
    indicator.setViewPager(scrollViewPager);
    return header;
  }

  @Override
  public void onItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
    ArticleInfo info = (ArticleInfo) adapter.getItem(position);
    Intent i = new Intent(activity, ArticlesDetailActivity.class);
    i.putExtra("articleInfo", info);
    startActivity(i);
    // The counter is raised locally after the detail screen is launched, so the row shows the new
    // count without a reload.
    info.hotCount += 1;
    // 没有tag时刷新整个列表
    ArticleViewHolder holder = (ArticleViewHolder)view.getTag();
    // When the row has a holder, only its count text is changed. Otherwise the whole adapter is
    // told to redraw.
    if (holder == null) {
      adapter.notifyDataSetChanged();
    } else {
      holder.hotCount.setText(String.valueOf(info.hotCount));
    }
  }

  @Override
  protected BaseListAdapter<ArticleInfo> createAdapter() {
    return new ArticleAdapter();
  }

  @Override
  public TypeReference<ResponseData<ArticlesListData>> getTypeReference() {
    // Gives the JSON callback the full generic type ResponseData<ArticlesListData> to decode each
    // reply into.
    return new ArticlesListTypeReference(this);
  }
}
