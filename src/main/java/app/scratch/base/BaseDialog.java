/*
 * Dialog base whose setContentView by layout id runs the subclass's initView right after the
 * layout is set.
 */
package app.scratch.base;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;

public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(@NonNull Activity act, int theme) {
        super(act, theme);
    }

    public abstract void initView();

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set so initView can find its views; other setContentView
        // overloads do not call it.
        initView();

    }
}
