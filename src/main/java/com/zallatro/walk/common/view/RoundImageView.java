/*
 * When a radius above zero is set, clips drawing to a rounded rectangle the size of the view
 * before the image is drawn. A radius of zero or less draws the plain image.
 */
package com.zallatro.walk.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn inside a rectangle with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int roundRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used in pixels for both corner radii; invalidate redraws with the new clip.
     */
    public void setRoundRadius(int radius) {
        this.roundRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundRadius > 0) {
            // The path is reused across draws and reset each time, so the clip follows the current
            // width and height.
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
