/*
 * Confirmation dialog built from a fixed layout with a title, scrollable text and submit, cancel
 * and close controls. Setters fill the views and return the dialog for chaining, and initView
 * wires one click handler to all three buttons. Each click can dismiss the dialog first and then
 * reports the button to the ButtonListener. Every dismiss also reports onDismiss to that listener.
 */
package app.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.scratch.base.BaseDialog;
import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;

public class ConfirmDialog extends BaseDialog {

    /**
     * When true, any of the three buttons closes the dialog before its callback runs; when false
     * the dialog stays open and only the callback fires.
     */
    public boolean dismissOnClick = true;
    public ButtonListener listener;

    public ConfirmDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.as_dialog_quire_layout);
        SystemUtils.setDialogWidth(this);
    }

    public static ConfirmDialog create(Activity context) {
        return new ConfirmDialog(context);
    }

    @Override
    public void initView() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss is overridden to call onDismiss, a submit click with
                // dismissOnClick true runs onDismiss first and onSubmit second; the same order
                // holds for cancel and close.
                int id = v.getId();
                if (id == R.id.tv_submit){
                    if (dismissOnClick){
                        dismiss();
                    }
                    if (listener != null){
                        listener.onSubmit();
                    }
                }else if (id == R.id.tv_cancel){
                    if (dismissOnClick){
                        dismiss();
                    }
                    if (listener != null){
                        listener.onCancel();
                    }
                }else if (id == R.id.btn_close){
                    if (dismissOnClick){
                        dismiss();
                    }
                    if (listener != null){
                        listener.onClose();
                    }
                }

            }
        };
        findViewById(R.id.tv_submit).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        TextView textView = findViewById(R.id.tv_content);
        // Lets text longer than the view's height scroll inside the TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    public ConfirmDialog setCloseOnOutsideTouch(boolean close){
        setCanceledOnTouchOutside(close);
        return this;
    }

    public ConfirmDialog setDismissable(boolean dismissable){
        setCancelable(dismissable);
        return this;
    }

    public ConfirmDialog setContent(String content){
        TextView text = findViewById(R.id.tv_content);
        // Non-empty content is parsed as HTML, so tags such as <b> are rendered; null or empty
        // text is set as is, which clears the view.
        if (!TextUtils.isEmpty(content)){
            text.setText(Html.fromHtml(content));
        }else {
            text.setText(content);
        }
        return this;
    }

    public ConfirmDialog setSubmitText(String text){
        TextView textView = findViewById(R.id.tv_submit);
        if (textView != null){
            textView.setText(text);
        }
        return this;
    }

    public ConfirmDialog setSubmitTextColor(int color){
        TextView textView = findViewById(R.id.tv_submit);
        if (textView != null){
            textView.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setTitle(String text){
        TextView textView = findViewById(R.id.tv_title);
        if (textView != null){
            textView.setText(text);
        }
        return this;
    }

    public ConfirmDialog setCancelText(String text){
        TextView textView = findViewById(R.id.tv_cancel);
        if (textView != null){
            textView.setText(text);
        }
        return this;
    }

    public ConfirmDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // Runs whenever dismiss is called, including the button path above, so onDismiss fires
        // after any of the three button callbacks' dismissals as well as other closes routed
        // through dismiss.
        super.dismiss();
        if (listener != null){
            listener.onDismiss();
        }
    }

    /**
     * onSubmit and onCancel must be implemented; onClose and onDismiss default to doing nothing.
     */
    public static abstract class ButtonListener{

        public abstract void onSubmit();

        public abstract void onCancel();

        public void onClose(){};

        public void onDismiss(){};

    }
}
