/*
 * Builds one page view per image URL through a BannerViewInterface and shows the pages in the
 * inflated ViewPager. A main-thread Handler reposts playTask every 3 seconds while there is more
 * than one page, moving to the next page and jumping from the last page back to the first. Touches
 * pause playback on down and restart it on up or cancel. Attaching to the window starts playback
 * and detaching stops it. setImageLoader must be called before setImages, and setAutoPlay takes
 * effect only at the next startPlay.
 */
package com.zallatro.walk.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yingyb.sanbb.R;
import com.zallatro.walk.common.interfaces.BannerViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images made by a BannerViewInterface; it turns to the next page every 3 seconds when
 * auto play is on, and a tap reports the page index.
 */
public class AutoBannerLayout extends FrameLayout {

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long PLAY_DELAY = 3000;

    private final ViewPager pager;
    /**
     * The adapter reads this list directly; setImages rebuilds it and then sets a new adapter.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * Bound to the main looper, so playTask changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerViewInterface imageLoader;
    private OnBannerClickListener clickListener;
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none, the task ends without reposting itself, which stops the loop.
            if (pages.size() > 1) {
                // With 3 pages and current item 2, next is (2+1)%3 = 0, and that jump is made
                // without animation. Going from 0 to 1 is animated.
                int next = (pager.getCurrentItem() + 1) % pages.size();
                pager.setCurrentItem(next, next != 0);
                // The task reposts itself, so it keeps running until removeCallbacks is called.
                handler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public AutoBannerLayout(Context context) {
        this(context, null);
    }

    public AutoBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_auto_banner, this);
        pager = findViewById(R.id.view_banner_pager);
    }

    public AutoBannerLayout setImageLoader(BannerViewInterface loader) {
        this.imageLoader = loader;
        return this;
    }

    public AutoBannerLayout setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public AutoBannerLayout setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void setBannerSize(int width, int height) {
        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        lp.width = width;
        lp.height = height;
        pager.setLayoutParams(lp);
    }

    @SuppressWarnings("unchecked")
    public void setImages(List<String> images) {
        // Stopping before clearing keeps the task from running against a half-built page list.
        stopPlay();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            // Requires setImageLoader to have been called first.
            View view = imageLoader.createImageView(getContext());
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageLoader.displayView(getContext(), images.get(i), view);
            // Copy of the loop index for the click listener, so each page reports its own position
            // in images.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(v, index);
                    }
                }
            });
            pages.add(view);
        }
        // A new adapter is set on each call, so the pager picks up the rebuilt page list.
        pager.setAdapter(new BannerAdapter());
        startPlay();
    }

    private void startPlay() {
        // Removing first leaves at most one pending task, so repeated calls from attach, touch up
        // and setImages never stack.
        handler.removeCallbacks(playTask);
        if (autoPlay && pages.size() > 1) {
            handler.postDelayed(playTask, PLAY_DELAY);
        }
    }

    private void stopPlay() {
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds the page while a finger is down.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restarting after the finger lifts waits a full PLAY_DELAY before the next turn.
            startPlay();
        }
        // The event is still passed on, so swipes and page taps keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page views themselves are the keys returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pages.get(position);
            // A view can have only one parent; destroyItem removes the page so it can be added
            // again later.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
