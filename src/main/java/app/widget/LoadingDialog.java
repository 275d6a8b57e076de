/*
 * Loading dialog showing an animated image and an optional message, which by default cannot be
 * closed by the user. The constructor sets the layout and turns off Back and touch-outside
 * cancelation. initView binds the image's AnimationDrawable and the message view. show starts the
 * animation after the dialog appears, and dismiss stops it. While cancelation is off, Back presses
 * leave the dialog open but still notify cancelListener, so a caller can react without the dialog
 * closing.
 */
package app.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.scratch.base.BaseDialog;

import com.yingyb.sanbb.R;

/**
 * 加载
 */
public class LoadingDialog extends BaseDialog {

    // 是否可以消失(按系统返回键)
    public boolean cancelable = false;

    /**
     * Called on each Back press while cancelable is false; the dialog stays open.
     */
    public OnCancelListener cancelListener;

    public AnimationDrawable loadingAnimation; //动画

    public TextView messageView; //提示语

    /**
     * 加载进度框
     *
     * @param context   宿主
     */
    public LoadingDialog(Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_progress_layout);
        setCanceledOnTouchOutside(false);
        setAllowDismiss(false);
    }

    @Override
    public void initView() {
        // The icon in the layout must hold an AnimationDrawable, or this cast throws a
        // ClassCastException.
        this.loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading_icon)).getDrawable();
        this.messageView = findViewById(R.id.tv_msg_content);
    }

    /**
     * The animation is stopped on dismiss; show starts it again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!cancelable) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                // Skipping super keeps Back from closing the dialog.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show() {
        // The animation starts only after show and only if initView found it.
        super.show();
        if (loadingAnimation != null && !loadingAnimation.isRunning())
            loadingAnimation.start();
    }

    /**
     * 设置进度条的提示
     *
     * @param message
     */
    public void setMessage(String message) {
        // The message is ignored until initView has bound the view.
        if (messageView != null)
            messageView.setText(message);
    }

    /**
     * 设置是否可以按返回键取消
     *
     * @param cancelable
     */
    public void setAllowDismiss(boolean cancelable) {
        // One flag controls both Back handling and touch-outside cancelation; the constructor
        // passes false.
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    public interface OnCancelListener {
        void onCancel();
    }


}
