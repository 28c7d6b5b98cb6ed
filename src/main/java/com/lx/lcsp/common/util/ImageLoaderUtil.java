/*
 * Wraps a single Universal Image Loader instance to show remote images in ImageViews. init must
 * run first, since every other method uses the static loader it sets. Each entry point passes the
 * url through resolveUrl, builds per-call display options and hands off to the loader.
 * displayImageScaled and displayImageHideOnFail add listeners that resize the view to a given
 * width once the bitmap is known.
 */
package com.lx.lcsp.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lx.lcsp.AppConfig;

public class ImageLoaderUtil {

    /**
     * Null until init runs; calls made before that throw NullPointerException.
     */
    private static ImageLoader imageLoader;

    public static void init(Context ctx) {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(ctx);
        ImageLoaderUtil.imageLoader = ImageLoader.getInstance();
        ImageLoaderUtil.imageLoader.init(config);
    }

    public static void displayImage(String rawUrl, ImageView imageView, int loadingResId, int failResId) {
        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        // The loading resource shows during the fetch, and the fail resource shows both on error
        // and for a null or empty url; RGB_565 stores 2 bytes per pixel with no alpha, half of
        // ARGB_8888.
        DisplayImageOptions options = new Builder()
            .showImageOnLoading(loadingResId)
            .showImageOnFail(failResId)
            .showImageForEmptyUri(failResId)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Config.RGB_565)
            .build();

        ImageLoaderUtil.imageLoader.displayImage(url, imageView, options);
    }

    /**
     * Prefixes AppConfig.apiRoot only onto server-relative download paths, so /v1/res/download/x
     * becomes apiRoot followed by /v1/res/download/x; full urls, null and empty strings pass
     * through unchanged.
     */
    private static String resolveUrl(String rawUrl) {
        String url = rawUrl;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/v1/res/download/")) {
                url = AppConfig.apiRoot + url;
            }
        }
        return url;
    }

    public static void displayImageWithPlaceholder(String rawUrl, ImageView imageView, final int placeholder) {
        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        DisplayImageOptions options = new Builder()
                .showImageOnLoading(placeholder)
                .showImageOnFail(placeholder)
                .showImageForEmptyUri(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Config.RGB_565)
                .build();

        ImageLoaderUtil.imageLoader.displayImage(url, imageView, options);
    }

    /**
     * ARGB_8888 keeps the alpha channel, for images that need transparency, at twice the memory of
     * the other display methods.
     */
    public static void displayArgbImage(String rawUrl, ImageView imageView, int placeHolder) {
        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        DisplayImageOptions options = new Builder()
            .showImageOnLoading(placeHolder)
            .showImageOnFail(placeHolder)
            .showImageForEmptyUri(placeHolder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Config.ARGB_8888)
            .build();

        ImageLoaderUtil.imageLoader.displayImage(url, imageView, options);
    }

    public static void displayImageScaled(
            String rawUrl,
            final ImageView imageView,
            final int viewWidth,
            final int loadingResId,
            final int failResId) {

        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        DisplayImageOptions options = new Builder()
            .showImageOnLoading(loadingResId)
            .showImageOnFail(failResId)
            .showImageForEmptyUri(failResId)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Config.RGB_565)
            .build();

        // The listener also gets failResId, so a failed load is drawn and sized from that resource
        // instead.
        ImageLoadingListener listener = new ScaledImageListener(imageView, failResId, viewWidth);

        ImageLoaderUtil.imageLoader.displayImage(url, imageView, options, listener);
    }

    public static void displayImageHideOnFail(
            String rawUrl,
            final ImageView imageView,
            final int viewWidth) {

        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        // No placeholders are set, so the view shows nothing while loading and HideOnFailListener
        // decides its visibility from the result.
        DisplayImageOptions options = new Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Config.RGB_565)
            .build();

        ImageLoadingListener listener = new HideOnFailListener(imageView, viewWidth);

        ImageLoaderUtil.imageLoader.displayImage(url, imageView, options, listener);

    }

    /**
     * Decodes only the drawable's bounds and sets the view height that keeps its aspect ratio at
     * viewWidth: a 200x100 drawable at viewWidth 600 gives 100 * 3.0 = 300. The width in the
     * layout params is left as is.
     */
    public static void adjustHeightToImage(ImageView imageView, int viewWidth, int drawableResId) {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(imageView.getResources(), drawableResId, opts);
        final int w = opts.outWidth;
        final int h = opts.outHeight;

        int newH = (int)(h * ((1.0 * viewWidth) / w));

        LayoutParams lp = imageView.getLayoutParams();
        lp.height = newH;
    }

    /**
     * Fetches without a target view; the bitmap arrives only through the listener.
     */
    public static void loadImage(String rawUrl, ImageLoadingListener listener) {
        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Config.RGB_565)
                .build();

        ImageLoaderUtil.imageLoader.loadImage(url, options, listener);
    }

    /**
     * Tries the memory cache first and, failing that, decodes the file that the disk cache returns for the url. Returns
     * null when neither has it.
     */
    public static Bitmap getCachedBitmap(String rawUrl) {
        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        Bitmap bitmap = null;
        // The memory cache is looked up with the resolved url as the key.
        if (ImageLoaderUtil.imageLoader.getMemoryCache() != null
                && ImageLoaderUtil.imageLoader.getMemoryCache().get(url) != null) {
            bitmap = ImageLoaderUtil.imageLoader.getMemoryCache().get(url);
        } else if (ImageLoaderUtil.imageLoader.getDiskCache() != null
                && ImageLoaderUtil.imageLoader.getDiskCache().get(url) != null) {
            // The disk-cached file is decoded at full size with no sampling.
            bitmap = BitmapFactory.decodeFile(ImageLoaderUtil.imageLoader.getDiskCache().get(url).getAbsolutePath());
        }

        return bitmap;
    }

    public static void displayImageWithListener(String rawUrl, ImageView imageView, ImageLoadingListener listener) {
        String url = ImageLoaderUtil.resolveUrl(rawUrl);
        // cacheInMemory is not set, so the builder default applies, and there are no placeholder
        // images; the caller's listener handles the outcome.
        DisplayImageOptions options = new Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Config.RGB_565)
            .build();

        ImageLoaderUtil.imageLoader.displayImage(url, imageView, options, listener);
    }
}
