/*
 * Contract for banner item views: one method creates the view, and the other loads a path-like
 * object into it.
 */
package com.zallatro.walk.common.interfaces;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface BannerViewInterface<T extends View> extends Serializable {

    String TAG = "BannerViewInterface";

    T createImageView(Context context);

    void displayView(Context context, Object path, T imageView);
}
