/*
 * Shows help images passed in the "imgs" string-list extra, stacked in list order inside
 * contentLayout. Each URL gets its own stretched ImageView. With no list, or an empty one, the
 * activity finishes at once.
 */
package com.zallatro.walk.stepcount.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.route.AppRouter;
import app.scratch.util.ImageLoader;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.yingyb.sanbb.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 步数引导
 */
public class StepIntroductionActivity extends BaseActivity {

    public LinearLayout contentLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_introduction);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                super.onLeftClick(view);
                onBackPressed();
            }
        });
        contentLayout = findViewById(R.id.introduction_content_ly);
    }

    @Override
    public void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgs");
        if (images != null && images.size() > 0) {
            addImages(images);
        } else {
            finish();
        }
    }

    /**
     * The list is stored under "imgs", the same key initData reads back; passing null makes the
     * activity close on start.
     */
    public static void startIntroductionActivity(ArrayList<String> urls) {
        Intent intent = AppRouter.newIntent(StepIntroductionActivity.class.getName());
        intent.putStringArrayListExtra("imgs", urls);
        AppRouter.launchIntent(intent);
    }


    /**
     * contentLayout must already be set by initViews. Images are appended in list order, and
     * FIT_XY stretches each one to its view's bounds.
     */
    public final void addImages(List<String> images) {
        for (String url : images) {
            ImageView img = new ImageView(StepIntroductionActivity.this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().loadImage(img, url);
            contentLayout.addView(img);
        }
    }
}
