/*
 * Inflates the layout for a third-party banner slot into this LinearLayout and gives its banner
 * frame a rounded outline. Only the constructors that take an AttributeSet exist, so the view is
 * built from XML inflation or with explicit attrs.
 */
package com.eltavex.scratch.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.RoundOutlineProvider;

import com.eltavex.scratch.R;
import com.eltavex.scratch.common.view.ShapeTextView;
import com.zallatro.walk.utils.ScreenUtils;

public class ThirdBannerAdsView extends LinearLayout {

    private FrameLayout bannerContainer;

    public ThirdBannerAdsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("WrongViewCast")
    public ThirdBannerAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_third_ads, this);
        bannerContainer = findViewById(R.id.ads_banner_ly);
        LinearLayout titleLayout = findViewById(R.id.ads_titleLy);
        TextView titleView = findViewById(R.id.ads_title);
        ShapeTextView lookBtn = findViewById(R.id.ads_look_btn);

        // Outline providers exist only from Lollipop on, so older devices get no outline. The
        // radius is 6dp converted to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bannerContainer.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.dp2px(6.0F)));
        }
    }

}
