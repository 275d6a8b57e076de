/*
 * Text view that thickens glyphs by drawing them with both fill and stroke, using a stroke width
 * taken from an XML attribute or set at runtime. The width is written onto the view's text paint
 * just before each draw, and the setter triggers a redraw so a change shows at once.
 */
package com.eltavex.scratch.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.eltavex.scratch.R;

public class BoldMediumTextView extends AppCompatTextView {

    /**
     * 粗细程度属性值
     */
    public float strokeWidth = 0.6f;
    public BoldMediumTextView(Context context) {
        this(context, null);
    }

    public BoldMediumTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here; with no attributes the 0.6 default is kept, otherwise
     * boldStorkeWidth overrides it when present.
     */
    public BoldMediumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.BoldMediumTextView);
            strokeWidth = ta.getFloat(R.styleable.BoldMediumTextView_boldStorkeWidth, strokeWidth);
            ta.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint tp = getPaint(); // get view's textPaint
        // Applied on every draw, so a value written straight to the public field also shows on the
        // next redraw, just without the setter's invalidate.
        tp.setStrokeWidth(strokeWidth); // add the thick
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas); // default canvas draw text
    }

    /**
     * 设置字体宽度
     * @param strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate(); // redraw the view
    }
}
