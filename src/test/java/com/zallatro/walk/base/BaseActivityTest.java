/*
 * Exercises the shared screen behaviour through CoinRewardDetailActivity: the loading dialog, the
 * error view and its retry that reloads from the server, and closing the screen by a swipe from
 * the left edge. The swipe test feeds raw touch events to the decor view, then draws frames until
 * the screen finishes.
 */
package com.zallatro.walk.base;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.toast.LoadingDialog;

import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.coin.ui.CoinRewardDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends WithBackend {

    @Test
    public void loadingThenErrorWithRetryThatReloads() {
        // Nothing listens on port 1, so the first load fails. The loading dialog closes, and the
        // error view shows over hidden content with the balance left at 0.
        System.setProperty("walk.base.url", "http://127.0.0.1:1/");
        CoinRewardDetailActivity screen = Robolectric.buildActivity(CoinRewardDetailActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        waitFor(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, screen.contentView.getVisibility());
        assertEquals(View.VISIBLE, screen.loadingView.findViewById(R.id.tv_loading_message).getVisibility());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_gold)).getText().toString());

        System.setProperty("walk.base.url", server.baseUrl());
        screen.loadingView.findViewById(R.id.tv_loading_view).performClick();
        // The retry shows the progress dialog at once. The field is nulled when loading ends,
        // which the next wait relies on.
        assertTrue(screen.progressDialog.isShowing());
        waitFor(() -> screen.progressDialog == null);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals(View.VISIBLE, screen.contentView.getVisibility());
        // The reloaded value 1000 replaces the 0 shown after the failure.
        assertEquals("1000", ((TextView) screen.findViewById(R.id.tv_gold)).getText().toString());
    }

    @Test
    public void swipeFromTheLeftEdgeFinishesTheScreen() {
        CoinRewardDetailActivity screen = Robolectric.buildActivity(CoinRewardDetailActivity.class).setup().get();
        waitFor(() -> screen.progressDialog == null);
        View root = screen.getWindow().getDecorView();
        int width = root.getWidth();
        assertTrue(width > 0);
        float y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch starts 2 px from the left edge, halfway down the screen.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        int x = 2;
        // Moves right in 20 px steps up to 90% of the width, with event times rising alongside x.
        for (; x < width * 0.9; x += 20) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The moves alone leave the screen open; the lift that follows is what the finish depends
        // on.
        assertFalse(screen.isFinishing());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_UP, x, y, 0));
        // The host draws frames: each draw lets the layout settle its content a step further.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, root.getHeight(), Bitmap.Config.ARGB_8888));
        // Draws up to 60 frames of 16 ms each, about one second of looper time, and stops as soon
        // as the screen finishes.
        for (int frame = 0; frame < 60 && !screen.isFinishing(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        assertTrue(screen.isFinishing());
    }
}
