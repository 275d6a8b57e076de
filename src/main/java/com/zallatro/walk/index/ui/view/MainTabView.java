/*
 * Draws a single tab with a title, an icon and a message-count badge, all found in the inflated
 * view_main_tab_layout. Content comes either from network icon URLs, which are kept so
 * setTabSelected can swap between the normal and checked image, or from a local resource, which
 * stores no URL so selection only toggles the views' selected state. When XML attributes are
 * present they set the title, font size, icon and initial checked state at construction.
 */
package com.zallatro.walk.index.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.scratch.util.ImageLoader;
import app.walk.core.util.PreferenceHelper;

import com.zallatro.walk.utils.ScreenUtils;
import com.yingyb.sanbb.R;

/**
 * @Description: 一个tab的自定义ui
 */
public class MainTabView extends FrameLayout {
    public TextView titleView;// 标题
    public ImageView iconView;// 图标
    public TextView msgCountView; // 消息个数
    /**
     * Null until setTabContentWithUrls runs, and setTabSelected reloads the icon from this or
     * checkedIconUrl.
     */
    public String iconUrl;// 图标url-普通状态下
    public String checkedIconUrl;// 图标url-选中状态下

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    /**
     * 填充布局
     *
     * @param context ctx
     * @param attrs   属性集
     */
    public final void initLayout(Context context, AttributeSet attrs) {
        // Inflation must come before the findViewById calls, which would otherwise return null.
        inflate(context, R.layout.view_main_tab_layout, this);

        titleView = findViewById(R.id.view_btn_text);
        iconView = findViewById(R.id.view_btn_icon);
        msgCountView = findViewById(R.id.view_tab_msg_count);

        // 属性
        if (attrs != null) {
            // Values are read by their position in the styleable array, with a default font size
            // of 10 sp and a default of not checked.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.yingyb.sanbb.R.styleable.MainTabView);
            String titleText = typedArray.getString(3);
            int titleFontSize = typedArray.getInt(2, 10);
            boolean defaultChecked = typedArray.getBoolean(1, false);

            titleView.setText(titleText);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
            Drawable iconDrawable = typedArray.getDrawable(0);
            iconView.setImageDrawable(iconDrawable);
            setTabSelected(defaultChecked);

            // Recycled only after every attribute has been read, because the array can't be used
            // once it is recycled.
            typedArray.recycle();
        }
    }

    public void setIconSize(int width, int height) {
        if (iconView != null) {
            // The cast requires the icon's parent in the layout to be a RelativeLayout, and any
            // other parent type would throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(5));
            layoutParams.width = width;
            layoutParams.height = height;
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置tab文字和网络图标
     *
     * @param title 标题
     * @param icon  图标-普通态
     */
    public void setTabContentWithUrls(String title, String icon, String checkedIcon) {
        titleView.setText(title);
        iconUrl = icon;
        checkedIconUrl = checkedIcon;
        ImageLoader.getInstance().loadImage(iconView, iconUrl);
    }

    /**
     * 设置tab的文字和本地资源图标
     *
     * @param title 标题
     * @param resid 图标
     */
    public void setTabContentWithResource(String title, int resid) {
        titleView.setText(title);
        iconView.setImageResource(resid);
    }

    /**
     * 设置消息数目
     *
     * @param msgNum 数目
     */
    public void setTabRedPoint(int msgNum) {
        // The stored server count is added to the argument. For example, 95 + 10 = 105 shows
        // "99+", while 0 + 0 hides the badge but keeps its space because it uses INVISIBLE.
        int serverMsgCount = PreferenceHelper.getInstance().getInt("ket_server_msg_count", 0);
        msgNum += serverMsgCount;
        if (msgNum > 0) {
            msgCountView.setVisibility(VISIBLE);
            if (msgNum > 99) {
                msgCountView.setText("99+");
            } else {
                msgCountView.setText(String.valueOf(msgNum));
            }
        } else {
            msgCountView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置tab状态
     */
    public void setTabSelected(boolean selected) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (titleView != null) {
            titleView.setSelected(selected);
        }
        if (iconView != null) {
            iconView.setSelected(selected);
            // A selected tab with no checked URL falls back to the normal URL. A local-resource
            // tab has neither, so its image stays as set.
            if (selected && !TextUtils.isEmpty(checkedIconUrl)) {
                ImageLoader.getInstance().loadImage(iconView, checkedIconUrl);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance().loadImage(iconView, iconUrl);
            }
        }
    }
}
