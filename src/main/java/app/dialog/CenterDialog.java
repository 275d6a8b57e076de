/*
 * Center-positioned dialog that takes its content view from the caller. Its chained setters each
 * return the same instance, so size, cancel behaviour and content can be set in one expression.
 * The width helper is applied in the constructor and again whenever content goes through
 * setContent.
 */
package app.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import app.scratch.base.BaseDialog;
import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;

public class CenterDialog extends BaseDialog {

    public CenterDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        SystemUtils.setDialogWidth(this);
    }

    public static CenterDialog create(Activity context) {
        return new CenterDialog(context);
    }

    @Override
    public void initView() {

    }


    public CenterDialog setCloseOnOutsideTouch(boolean close){
        setCanceledOnTouchOutside(close);
        return this;
    }

    public CenterDialog setDismissable(boolean dismissable){
        setCancelable(dismissable);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The width is applied again after setContentView, while setContentWithParams below does not
     * reapply it and leaves sizing to the given params.
     */
    public CenterDialog setContent(View view){
        setContentView(view);
        SystemUtils.setDialogWidth(this);
        return this;
    }

    public CenterDialog setContentWithParams( View view, ViewGroup.LayoutParams params){
        setContentView(view,params);
        return this;
    }

}
