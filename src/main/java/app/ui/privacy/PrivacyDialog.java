/*
 * Centered dialog that shows the privacy notice, with two tappable titles that open the user
 * agreement and the privacy policy in a web view. The builder-style setters return the dialog so
 * calls can be chained. Either button dismisses the dialog and then tells the optional listener
 * whether the user agreed or declined.
 */
package app.ui.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.scratch.base.BaseDialog;
import app.util2.AppUtils;

import com.zallatro.walk.webview.ui.WebViewActivity;
import com.yingyb.sanbb.R;

public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    public PrivacyDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_privacy_service);
        AppUtils.adjustDialogWidth(this);
    }

    /**
     * Abstract with empty default bodies, so callers override only the callback they need.
     */
    public abstract static class PrivacyDialogListener {

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    public PrivacyDialogListener listener;

    /**
     * Plain factory. Chain the setters after it, before showing the dialog.
     */
    public static PrivacyDialog create(Activity context) {
        return new PrivacyDialog(context);
    }

    public PrivacyDialog makeCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return PrivacyDialog.this;
    }

    public PrivacyDialog makeCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return PrivacyDialog.this;
    }

    public PrivacyDialog setListener(PrivacyDialogListener listener) {
        this.listener = listener;
        return PrivacyDialog.this;
    }

    @Override
    public void initView() {
        TextView privateTv = findViewById(R.id.dialog_provacy_text);
        SpannableString spannableString = new SpannableString("你可阅读《用户协议》《隐私政策》了解详细信息。如你同意请点击”同意“开始接受我们的服务。");
        // The span 4..16 colors both bracketed titles: index 4 is the first 《 and index 16 is the
        // first character after the second 》.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28A9FF")), 4, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Covers 4..10, the six characters of 《用户协议》 including its brackets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.loadUrl(getContext(), "http://docs.example/upload/user_agreement.html", "《用户协议》");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline, leaving the color span as the only visual
                // cue.
                ds.setUnderlineText(false);
            }
        }, 4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Covers 10..16, 《隐私政策》. The end index is exclusive, so the two link spans meet without
        // overlapping.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.loadUrl(getContext(), "http://docs.example/upload/privacy_policy.html", "《隐私政策》");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        privateTv.setMovementMethod(LinkMovementMethod.getInstance());
        privateTv.setText(spannableString);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is called. With no listener set, either
        // button only closes the dialog.
        switch (v.getId()) {
            case R.id.btn_submit:
                dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                break;
        }
    }

}
