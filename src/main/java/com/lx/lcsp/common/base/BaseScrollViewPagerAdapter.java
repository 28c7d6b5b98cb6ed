/*
 * Pager adapter for an advert carousel. The constructor starts an ads request for the given type
 * through ApiServiceImpl, with itself as the callback, and picks a click event name from the type.
 * Until a successful response arrives it shows one placeholder page. onSuccess replaces the list
 * and calls notifyDataSetChanged, and together with POSITION_NONE from getItemPosition this makes
 * the pager rebuild every page from the new ads.
 */
package com.lx.lcsp.common.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.AdvertInfo;
import com.lx.lcsp.common.entity.AdvertListData;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

/**
 * 广告轮播的PagerAdapter，点击广告跳转
 */
public class BaseScrollViewPagerAdapter extends PagerAdapter implements JsonCallback<ResponseData<AdvertListData>> {

    private ArrayList<AdvertInfo> ads;
    private ApiService dataSource;
    private int type;
    private int placeholderRes;
    Context context;
    String clickEventName;

    public BaseScrollViewPagerAdapter(Context context, int type, int placeholderRes) {
        dataSource = new ApiServiceImpl();
        ads = new ArrayList<AdvertInfo>();
        this.type = type;
        this.context = context;
        this.placeholderRes = placeholderRes;
        dataSource.getAds(context, type, 20000, this);

        // Types 0 to 4 each map to their own event name; any other type leaves clickEventName
        // null.
        switch (type) {
            case 0:
                clickEventName = "home_advert_click";
                break;
            case 1:
                clickEventName = "home_news_advert_click";
                break;
            case 2:
                clickEventName = "home_view_point_advert_click";
                break;
            case 3:
                clickEventName = "home_event_advert_click";
                break;
            case 4:
                clickEventName = "home_materials_advert_click";
                break;
        }
    }


    @Override
    public int getCount() {
        // Reports one page while the list is empty, so the placeholder page built by
        // instantiateItem is still displayed.
        return ads.size() == 0 ? 1 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_advert_page, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.advert_image);
        if (ads != null && ads.size() != 0) {
            TextView tv = (TextView) view.findViewById(R.id.advert_title);
            final AdvertInfo ad = ads.get(position);
            // Titles appear only for non-zero types that have a non-empty title; type 0 also never
            // gets the scroll shade below.
            if (!TextUtils.isEmpty(ad.title) && type != 0) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(ad.title);
            }
            ImageLoaderUtil.displayImageWithPlaceholder(ad.picUrl, imageView, placeholderRes);
            // The click listener is built from this adapter and the ad for this page.
            view.setOnClickListener(new ScrollAdvertClickListener(this, ad));
        } else {
            imageView.setImageResource(placeholderRes);
        }
        if (type != 0)
            view.findViewById(R.id.scroll_shade).setVisibility(View.VISIBLE);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every existing page be destroyed and re-created on notifyDataSetChanged, which is
        // how the placeholder gets replaced by the loaded ads.
        return POSITION_NONE;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }

    /**
     * A failed request leaves the list empty, so the placeholder page stays.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, ResponseData<AdvertListData> data) {
        // Only code 0 replaces the ads; any other code keeps the current list and pages.
        if (data.code == 0) {
            ads.clear();
            ads.addAll(data.data.ads);
            notifyDataSetChanged();
        }
    }

    @Override
    public TypeReference<ResponseData<AdvertListData>> getTypeReference() {
        // Supplies the generic response type used when the JSON reply is parsed.
        return new AdvertListTypeReference(this);
    }

}
