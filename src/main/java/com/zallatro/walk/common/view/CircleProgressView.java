/*
 * Draws a circular progress ring: a track circle, a clockwise progress arc from the top, a filled
 * inner disc, and optionally a centred label with two hint lines. Progress is also counted in
 * laps: maxProgress is split evenly over totalLapCount, and setLapProgress and setProgress convert
 * between lap number and progress with that integer share. onDraw reads the fields on each pass
 * and reuses one Paint and one RectF throughout.
 */
package com.zallatro.walk.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yingyb.sanbb.R;
import com.zallatro.walk.utils.ScreenUtils;

/**
 * 描述： 圆形进度条
 */

public class CircleProgressView extends View {

    /**
     * Shared by every drawing step, so each step sets colour, style and stroke width again before
     * it draws.
     */
    public final Paint paint;

    /**
     * hint1 is drawn above the label and hint2 below it, each only when showText is set and the
     * string is non-empty.
     */
    public String hint1;

    public String getHint1() {
        return hint1;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public String hint2;

    public String getHint2() {
        return hint2;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
    }


    public void setEnable(boolean isEnable) {

    }

    public void setOnActionListener(ActionListener listener) {

    }

    public void setTotalLimit(int totalLimit) {

    }

    public interface ActionListener {
    }

    public int trackColor;//进度外弧线条颜色
    public int progressColor;//进度弧线条颜色
    public int fillColor;//进度内填充颜色
    public int textColor;//文本颜色
    public float strokeWidth;//线条粗细
    public boolean showText;//是否显示进度文字

    public int totalLapCount = 3;//完赛总圈数
    public int lapCount = 0;//当前圈数, 计数： 从第一圈开始

    public int progress = 0;//当前进度
    public int maxProgress = 3000;//最大进度

    public int getLapCount() {
        return lapCount;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getTotalLapCount() {
        return totalLapCount;
    }

    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes are read by index into the styleable array; the second argument of each
            // call is the default used when that attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            trackColor = a.getColor(1, Color.rgb(230, 230, 230));
            fillColor = a.getColor(0, Color.argb(0, 0, 0, 0));
            progressColor = a.getColor(2, Color.rgb(255, 50, 0));
            textColor = a.getColor(7, Color.rgb(255, 255, 255));
            int textSize = a.getDimensionPixelSize(8, 15);
            strokeWidth = a.getDimensionPixelSize(6, 4);
            totalLapCount = a.getInt(3, 3);//默认为3圈
            showText=a.getBoolean(5,false);
            maxProgress = a.getInt(4, 3000);//默认 3000
            a.recycle();
        } else {
            // Without attributes, sizes come from dp, while totalLapCount, maxProgress and
            // showText keep their field defaults of 3, 3000 and false.
            float textSize = ScreenUtils.dp2px(15.0F);
            strokeWidth = ScreenUtils.dp2px(4.0F);
            fillColor = Color.argb(0, 0, 0, 0);
            trackColor = Color.rgb(230, 230, 230);
            progressColor = Color.rgb(255, 50, 0);
            textColor = Color.rgb(255, 255, 255);
        }

        arcBounds = new RectF();
        paint = new Paint();
    }


    public final RectF arcBounds;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The shorter side is used for both dimensions, so on a non-square view the circle sits in
        // the top-left square.
        if (width != height) {
            int min = Math.min(width, height);
            width = height = min;

        }
        paint.setAntiAlias(true);
        paint.setColor(trackColor);

        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        //根据进度画圆弧
        arcBounds.left = strokeWidth / 2;
        // The stroke is centred on the path, so insetting by half its width keeps the ring inside
        // the view.
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(progressColor);
        // For example, progress 1500 of 3000 gives 180 degrees, half a ring running clockwise from
        // the top, where -90 starts the arc.
        float progressAngle = ((float) progress / maxProgress) * 360;

        canvas.drawArc(arcBounds, -90, progressAngle, false, paint);

        //画中间圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        paint.setAntiAlias(true);
        // Inset by the full stroke width so the disc sits inside the ring; useCenter true turns
        // the 360-degree arc into a solid circle.
        arcBounds.left = strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.right = width - strokeWidth;
        arcBounds.bottom = height - strokeWidth;
        canvas.drawArc(arcBounds, -90, 360, true, paint);

        if (showText) {
            paint.setStrokeWidth(2);
            paint.setColor(textColor);
            // The label is the raw progress value followed by a percent sign.
            String percentText = progress + "%";
            //先算百分比文字
            int text_height = height / 4;//设置文字大小

            paint.setTextSize(text_height);
            int percentWidth = (int) paint.measureText(percentText, 0, percentText.length());

            paint.setStyle(Paint.Style.FILL);
            // Text size is a quarter of the side and the baseline sits half a text height below
            // centre; at 200 px that is size 50 at baseline 125.
            canvas.drawText(percentText, width / 2 - percentWidth / 2, height / 2 + text_height/2, paint);

            //后算提示文字
            if (!TextUtils.isEmpty(hint1)) {
                paint.setStrokeWidth(2);
                // Hints use an eighth of the side; at 200 px hint1 gets size 25 at baseline 50 +
                // 12 = 62, and hint2 gets baseline 150 + 12 = 162.
                int hint_height = height / 8;//设置文字大小
                paint.setTextSize(hint_height);
                paint.setColor(textColor);
                int hint1Width = (int) paint.measureText(hint1, 0, hint1.length());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(hint1, width / 2 - hint1Width / 2, text_height + hint_height/2, paint);
            }

            if (!TextUtils.isEmpty(hint2)) {
                paint.setStrokeWidth(2);
                int hint_height = height / 8;//设置文字大小
                // No colour is set here; hint2 reuses the textColor left on the paint by the
                // label.
                paint.setTextSize(hint_height);
                int hint2Width = (int) paint.measureText(hint2, 0, hint2.length());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(hint2, width / 2 - hint2Width / 2, 3 * height / 4 + hint_height/2, paint);
            }

        }

    }

    public void setLapCount(int lapCount) {
        this.lapCount = lapCount;
    }

    /**
     * 设置圈数
     *
     * @param count
     */
    public void setLapProgress(int count) {
        // Only the upper bound is clamped; with 3000 and 3 laps each lap is worth 1000, so count 5
        // becomes lap 3 and progress 3000.
        lapCount = count > totalLapCount ? totalLapCount : count;
        progress = lapCount * (maxProgress / totalLapCount);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Does not redraw; the new maximum takes effect at the next onDraw or progress conversion.
        this.maxProgress = maxProgress;
    }


    public void setProgress(int progress) {
        // Divides by maxProgress / totalLapCount, so a maxProgress smaller than the lap count
        // makes the divisor zero and throws.
        this.lapCount = progress / (maxProgress / totalLapCount);

        // For example, 2500 with 1000 per lap gives lapCount 2, because integer division rounds
        // down.
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        // Leaves lapCount unchanged, unlike setProgress; postInvalidate makes the redraw
        // request usable from a background thread.
        this.progress = progress;
        postInvalidate();
    }

    public void setTotalLapCount(int totalLapCount) {
        this.totalLapCount = totalLapCount;
    }
}
