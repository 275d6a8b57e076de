/*
 * Builder-style centred dialog whose setters return the dialog for chaining. The caller supplies
 * the content view. The width is adjusted after construction and again after the one-argument
 * withView.
 */
package app.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import app.scratch.base.BaseDialog;
import app.util2.AppUtils;

import com.yingyb.sanbb.R;

/**
 * 居中的dialog
 */
public class CenterDialog extends BaseDialog {
    public CenterDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        AppUtils.adjustDialogWidth(this);

    }

    public static CenterDialog create(Activity mActivity) {
        return new CenterDialog(mActivity);
    }

    public CenterDialog canceledOnTouchOutside(boolean cancel)
    {
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The width is adjusted again because the content changed. The two-argument variant skips this
     * so the given layout params stand.
     */
    public CenterDialog withView(View rootView) {
        this.setContentView(rootView);
        AppUtils.adjustDialogWidth(this);
        return this;
    }

    public CenterDialog withView(View rootView, ViewGroup.LayoutParams params) {
        this.setContentView(rootView, params);
        return this;
    }

    public CenterDialog cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }


    /**
     * Left empty because content comes only from withView.
     */
    @Override
    public void initView() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
