/*
 * Wraps the activity's whole content so that a ViewDragHelper can move it. A touch that starts on
 * the left edge captures the content, and dragging moves it right, between 0 and its width. On
 * release the content settles either fully out or back to 0. Listeners hear edge touches, drag
 * state changes and the first crossing of the threshold in each drag, and reaching the full width
 * finishes the activity.
 */
package com.eltavex.scratch.base.back;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that lets the user drag the activity's content from the left edge to the right; released
 * past the threshold (or flung to the right) the content slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enable = true;
    /**
     * Fraction of the width, with 0.3 meaning 30 percent, past which a release without velocity
     * slides the content out.
     */
    private float scrollThreshold = 0.3f;
    private float scrollPercent;
    /**
     * The content's current offset, applied again after each layout because layout puts the child
     * back at 0.
     */
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setScrollThreshold(float threshold) {
        scrollThreshold = threshold;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the window's content under this layout, so dragging it moves the whole screen.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // The content has already slid off screen, so the window exit animation is turned off.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the drag helper is
        // tracking it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation by one frame and asks for another frame until the
        // animation ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        private boolean overThreshold;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view is captured, and only for a touch that began on the left edge;
            // each new capture resets the threshold flag.
            boolean edge = child == contentView && dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edge) {
                overThreshold = false;
                for (SwipeListener l : listeners) {
                    l.onEdgeTouch(EDGE_LEFT);
                }
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the drag helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: with a width of 1080 px, left -40 becomes 0 and 1200 becomes 1080, so the
            // content never moves to the left.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Example: left 324 of a width of 1080 gives 0.3, which meets the default threshold.
            scrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            invalidate();
            if (scrollPercent < scrollThreshold) {
                overThreshold = false;
            } else if (!overThreshold && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener l : listeners) {
                    l.onScrollOverThreshold();
                }
            }
            if (scrollPercent >= 1) {
                // At full width the content is fully off screen, so the activity finishes.
                scrollToFinishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling slides the content out and any leftward fling returns it,
            // whatever the distance. At rest, left 400 of 1080 (0.37) beats 0.3 and slides out,
            // while left 200 (0.19) returns to 0.
            int left = xvel > 0 || xvel == 0 && scrollPercent > scrollThreshold ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : listeners) {
                l.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
