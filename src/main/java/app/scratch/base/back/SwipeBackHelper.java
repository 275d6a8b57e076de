/*
 * Prepares an activity for swipe-back. attach clears the window backgrounds and inflates a
 * SwipeBackLayout with an edge-touch listener, and attachToActivity then hands that layout the
 * activity. attach must run first, because attachToActivity uses the layout that attach creates.
 */
package app.scratch.base.back;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.back.SwipeBackLayout;

public class SwipeBackHelper {

    public Activity activity;

    public SwipeBackLayout swipeLayout;

    public SwipeBackHelper(Activity act) {
        this.activity = act;
    }

    public void attach() {
        // Color 0 is fully transparent, leaving the window background clear.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated without a parent, so the root's layout_ attributes are not applied here.
        swipeLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.as_swipeback_layout, null);
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Runs on every edge touch; the other two listener callbacks do nothing.
                SystemUtils.setActivityTranslucent(activity);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    public void attachToActivity() {
        swipeLayout.attachToActivity(activity);
    }

    public View findViewById(int layoutId) {
        if (swipeLayout != null) {
            return swipeLayout.findViewById(layoutId);
        }
        // Null until attach has created the layout.
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeLayout;
    }
}
