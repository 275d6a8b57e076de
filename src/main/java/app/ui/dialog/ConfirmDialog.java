/*
 * Confirmation dialog that inflates its fixed layout in the constructor, so the chained setters
 * can be applied right after create. Each setter looks up its view, skips it if absent and returns
 * the dialog. initView wires the submit, cancel and close views to one click handler. That handler
 * dismisses the dialog and then forwards the click to the optional ConfirmListener, and dismiss
 * itself also notifies the listener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.scratch.base.BaseDialog;
import app.util2.AppUtils;

import com.yingyb.sanbb.R;

/**
 * 从中间弹出的提示框
 */
public class ConfirmDialog extends BaseDialog {

    private ConfirmListener listener;
    /**
     * Never changed in this class, so every button click dismisses the dialog.
     */
    private boolean dismissOnClick = true;

    public ConfirmDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        // The layout must be set before any setter runs, since the setters look up views inside
        // it.
        setContentView(R.layout.dialog_quire_layout);

        AppUtils.adjustDialogWidth(this);
    }


    public static ConfirmDialog create(Activity activity) {
        return new ConfirmDialog(activity);
    }

    /**
     * The text is parsed as HTML, so markup tags such as a line break render as formatting rather
     * than as literal text.
     */
    public ConfirmDialog contentText(String text) {
        TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(text));
        }
        return this;
    }

    public ConfirmDialog titleText(String text) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
        return this;
    }

    public ConfirmDialog submitTextColor(int color) {
        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (tvSubmit != null) {
            tvSubmit.setTextColor(color);
        }
        return this;

    }

    public ConfirmDialog contentTextColor(int color) {
        TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog contentTextWithGravity(String text, int gravity) {
        TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(text));
            tvContent.setGravity(gravity);
        }
        return this;

    }

    public ConfirmDialog submitText(String text) {
        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (tvSubmit != null) {
            tvSubmit.setText(text);
        }
        return this;
    }

    public ConfirmDialog subContentText(String text, int color, int textSize) {
        TextView subTvContent = findViewById(R.id.tv_sub_content);
        if (subTvContent != null) {
            // Hidden when the text is empty or null. The size is in dip, so 14 means 14dp whatever
            // the user's font scale.
            subTvContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            subTvContent.setText(Html.fromHtml(text));
            subTvContent.setTextColor(color);
            subTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        return this;
    }

    public ConfirmDialog cancelText(String text) {
        TextView tvCancel = findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setText(text);
        }
        return this;
    }

    /**
     * GONE removes the title's space from the layout, so the content moves up.
     */
    public ConfirmDialog titleVisible(boolean visible) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * dialog弹出的时候点击dialog外部是否会消失
     */
    public ConfirmDialog canceledOnTouchOutside(boolean cancel) {
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置按钮是否显示
     */
    public ConfirmDialog buttonsVisibility(int visibility) {
        TextView tvSubmit = findViewById(R.id.tv_submit);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        View viewLine = findViewById(R.id.btn_line);
        // The submit view's presence gates the whole update. When the value is GONE, submit gets
        // the bt_save_btn_selector background and the cancel view and divider are hidden; any
        // other value only sets their visibility.
        if (tvSubmit != null) {
            if (visibility == View.GONE) {
                tvSubmit.setBackgroundResource(R.drawable.bt_save_btn_selector);
            }
            tvCancel.setVisibility(visibility);
            viewLine.setVisibility(visibility);
        }
        return this;
    }


    @Override
    public void initView() {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // dismiss runs before the listener call and itself calls onDismiss. A click
                // therefore reports onDismiss first, then onClose, onSubmit or onCancel.
                switch (v.getId()) {
                    case R.id.btn_close:
                        if (dismissOnClick)
                            dismiss();
                        if (ConfirmDialog.this.listener != null)
                            ConfirmDialog.this.listener.onClose();
                        break;
                    case R.id.tv_submit:
                        if (dismissOnClick)
                            dismiss();
                        if (ConfirmDialog.this.listener != null)
                            ConfirmDialog.this.listener.onSubmit();
                        break;
                    case R.id.tv_cancel:
                        if (dismissOnClick)
                            dismiss();
                        if (ConfirmDialog.this.listener != null)
                            ConfirmDialog.this.listener.onCancel();
                        break;
                }

            }
        };
        // The layout must contain all three ids, since these lookups are used without a null
        // check.
        findViewById(R.id.tv_submit).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
        findViewById(R.id.btn_close).setOnClickListener(listener);
        TextView tvContent = findViewById(R.id.tv_content);
        // Lets long content scroll inside the text view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

    }


    public ConfirmDialog cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }


    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public ConfirmDialog withListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Also reached from button clicks, so onDismiss fires for both programmatic dismissals and
     * click dismissals.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!= null){
            listener.onDismiss();
        }
    }

    /**
     * 点击事件的接口回调
     */
    public static abstract class ConfirmListener {
        /**
         * 点击关闭按钮触发
         */
        public void onClose() {
        }

        /**
         * 点击确定按钮触发
         */
        public void onSubmit() {
        }

        /**
         * dialog消失时触发
         */
        public void onDismiss() {
        }

        /**
         * 点击取消按钮触发
         */
        public void onCancel() {
        }
    }
}
