/*
 * Shows a modal progress dialog with an animated icon and a message line. The icon's animation
 * starts on show and is stopped and released on dismiss. The back key closes the dialog only when
 * it was made cancelable; otherwise an optional LoadingCallback is told about the press.
 */
package app.toast;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.scratch.base.BaseDialog;

import com.eltavex.scratch.R;

public class LoadingDialog extends BaseDialog {

    /**
     * Read by onKeyDown for the back key; setCancelableOutside keeps it equal to the touch-outside
     * setting.
     */
    public boolean cancelable = false;
    public AnimationDrawable loadingAnimation;
    public LoadingCallback callback;
    public TextView messageView;

    public interface LoadingCallback {
        void onBackPressed();
    }

    public LoadingDialog(Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.as_dialog_progress_layout);
        setCanceledOnTouchOutside(false);
        setCancelableOutside(false);
    }

    @Override
    public void initView() {
        ImageView icon = findViewById(R.id.iv_loading_icon);
        // The cast fails with a ClassCastException if the layout's icon holds a drawable other
        // than an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) icon.getDrawable();
        messageView = findViewById(R.id.tv_msg_content);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        // Once the reference is cleared, a later show starts no animation unless loadingAnimation
        // is assigned again.
        loadingAnimation = null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!cancelable) {
                if (callback != null) {
                    callback.onBackPressed();
                }
                // super.onKeyDown is skipped here, so the dialog's default back handling does not
                // start from this press.
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        cancelable = cancelableOutside;
        setCanceledOnTouchOutside(cancelableOutside);
    }

}
