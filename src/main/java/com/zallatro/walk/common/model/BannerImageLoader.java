/*
 * Supplies banner image views, plain or rounded, and hands all image loading to the shared
 * ImageLoader instance.
 */
package com.zallatro.walk.common.model;

import android.content.Context;
import android.widget.ImageView;

import app.scratch.util.ImageLoader;

import com.zallatro.walk.common.interfaces.BannerViewInterface;
import com.zallatro.walk.common.view.RoundImageView;
import com.zallatro.walk.utils.ScreenUtils;

public class BannerImageLoader implements BannerViewInterface<ImageView> {

    public int radius = 0;

    public BannerImageLoader() {
    }

    public BannerImageLoader(int radius) {
        this.radius = radius;
    }

    @Override
    public ImageView createImageView(Context context) {
        // A radius of zero, the default, keeps square corners; any other value, including a
        // negative one, takes the rounded path.
        if (radius == 0) {
            return new ImageView(context);
        }
        RoundImageView imageView = new RoundImageView(context);
        // radius is given in dp and converted to pixels here.
        imageView.setRoundRadius(ScreenUtils.dp2px(radius));
        return imageView;
    }

    @Override
    public void displayView(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance().load(imageView,path);
    }
}
