/*
 * Wraps Glide loads so that an image view shows a fallback picture while a URL loads and when the
 * load fails. init hands out one shared instance, created on its first call.
 */
package com.lanviria.fubao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanviria.fubao.R;

/**
 * 图片加载（Glide）。
 */
public class ImageHelper {

    private static ImageHelper imageHelper;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageHelper init() {
        if (imageHelper == null) {
            imageHelper = new ImageHelper();
        }
        return imageHelper;
    }

    /**
     * 加载网络图片，加载中和失败时显示 defaultRes
     */
    public void showImage(Context context, int defaultRes, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /**
     * 加载头像，加载中和失败时显示默认头像
     */
    public void showHeadImage(String url, ImageView imageView) {
        // Glide is bound to the view itself, so the request follows the lifecycle of whatever
        // hosts that view.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head))
                .into(imageView);
    }
}
