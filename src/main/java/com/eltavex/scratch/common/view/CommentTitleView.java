/*
 * Inflates a title-bar layout into this frame and sends taps on its back, right and more views to
 * one OnTitleClickListener. A back tap calls onLeftClick, onBackClick and onTitleClick in that
 * order. A right tap calls onRightClick and then onMenuClick, and a more tap calls
 * onMoreTitleClick. The constructor ends with setStyle(1), so a new bar uses the app colour with
 * white text until setStyle(0) is called. The visibility setters change the back, right and more
 * views after construction.
 */
package com.eltavex.scratch.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltavex.scratch.R;

/**
 * Title bar with a back button, a centred title, a right text and a "more" entry. The title comes
 * from android:text and the right text from android:hint.
 */
public class CommentTitleView extends FrameLayout {

    /**
     * Click callbacks; every method is empty, so a listener overrides only the ones it needs.
     */
    public static class OnTitleClickListener {

        public void onLeftClick(View view) {
        }

        public void onBackClick(View view) {
        }

        public void onTitleClick(View view) {
        }

        public void onRightClick(View view) {
        }

        public void onMenuClick(View view) {
        }

        public void onMoreTitleClick(View view) {
        }
    }

    /**
     * Empty subclass, so it behaves exactly like OnTitleClickListener and can be passed wherever
     * one is expected.
     */
    public static class TitleClickListener extends OnTitleClickListener {
    }

    private TextView backView;
    private TextView titleView;
    private TextView rightView;
    private TextView moreView;
    /**
     * The one listener for all three clickable views; while it is null, taps do nothing.
     */
    private OnTitleClickListener listener;

    public CommentTitleView(Context context) {
        this(context, null);
    }

    public CommentTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before the findViewById calls below, because those ids exist only in the
        // inflated layout.
        inflate(context, R.layout.view_comment_title, this);
        backView = findViewById(R.id.view_btn_back);
        titleView = findViewById(R.id.view_title);
        rightView = findViewById(R.id.view_sub_title);
        moreView = findViewById(R.id.view_more_title);
        if (attrs != null) {
            // Sorted by attribute id, as obtainStyledAttributes requires: text, then hint.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.text, android.R.attr.hint});
            // With no android:text, getText returns null and the title is left empty.
            titleView.setText(a.getText(0));
            CharSequence right = a.getText(1);
            a.recycle();
            // The right view's visibility changes only when a hint is present; otherwise it keeps
            // the visibility the layout gives it.
            if (!TextUtils.isEmpty(right)) {
                rightView.setText(right);
                rightView.setVisibility(VISIBLE);
            }
        }
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // All three callbacks run on one tap, so a listener that overrides more than
                    // one of them reacts more than once.
                    listener.onLeftClick(v);
                    listener.onBackClick(v);
                    listener.onTitleClick(v);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                    listener.onMenuClick(v);
                }
            }
        });
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreTitleClick(v);
                }
            }
        });
        // Sets the default look; any value other than 0 gives white text on the app colour.
        setStyle(1);
    }

    /**
     * Replaces any earlier listener; passing null turns off all tap callbacks.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0: light bar with dark text; otherwise the app colour with white text.
     */
    public void setStyle(int style) {
        // One colour is computed and applied to all four text views, so they always match the
        // background chosen on the next line.
        int textColor = style == 0 ? ContextCompat.getColor(getContext(), R.color.colorTextG3) : Color.WHITE;
        setBackgroundColor(style == 0 ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.app_style));
        backView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        rightView.setTextColor(textColor);
        moreView.setTextColor(textColor);
    }

    public void setShowMoreTitle(boolean show) {
        moreView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }
}
