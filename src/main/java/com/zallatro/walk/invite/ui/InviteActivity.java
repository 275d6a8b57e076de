/*
 * Shows the user's invite code, which is the user id, lets the user copy it, and shares an invite
 * image from the share button. The presenter is attached in onCreate. The share button opens a
 * progress dialog and asks the presenter for share data, and the presenter answers through
 * getShareSuccess or getShareFailed, while complete closes the dialog. On success the image is
 * downloaded and decoded off the main thread, then handed to ShareHelper, with a toast shown if
 * any step fails.
 */
package com.zallatro.walk.invite.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.invite.api.InviteShareView;
import app.invite.impl.InviteSharePresenter;
import app.common.core.util.BitmapUtils;
import app.scratch.util.ToastUtil;
import app.util2.AppUtils;
import app.common.core.platform.share.ShareHelper;
import app.user.session.UserSession;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.invite.bean.InviteShareBean;
import com.yingyb.sanbb.R;

import java.io.File;

/**
 * @Description: 邀请码
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener, InviteShareView {
    public InviteSharePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // attachView gives the presenter this activity as its InviteShareView, which it uses to
        // deliver the share callbacks.
        presenter = new InviteSharePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                super.onTitleClick(v);
                onBackPressed();
            }
        });
        TextView tvInviteCode = findViewById(R.id.invite_code);
        // The invite code shown and copied is the user id from the current session.
        tvInviteCode.setText(UserSession.getInstance().getUserId());
        findViewById(R.id.invite_code_copy).setOnClickListener(this);

        findViewById(R.id.invite_share_wx).setOnClickListener(this);
        TextView tvShareDesc = findViewById(R.id.invite_share_desc);
        SpannableString spannableString = new SpannableString("分享到微信群，成功率提升300%");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5D52"));
        // The string has 16 characters, so the range 12 to 16 colours its last four, "300%".
        spannableString.setSpan(colorSpan, 12, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShareDesc.setText(spannableString);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_code_copy:
                // The toast appears only when the copy reports success, and a failed copy gives no
                // message.
                if (AppUtils.copyToClipboard(this, UserSession.getInstance().getUserId())) {
                    ToastUtil.showToast("复制成功");
                }
                break;
            case R.id.invite_share_wx:
                fetchShareInfo();
                break;
            default:
                break;
        }
    }

    public final void fetchShareInfo() {
        // The dialog stays up until the presenter calls complete().
        showProgressDialog("获取分享信息...");
        presenter.requestShareData();
    }

    public void showErrorView() {
    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    @Override
    public void getShareSuccess(final InviteShareBean shareBean) {
        // An empty image URL skips the download and shows the failure toast right away.
        if (!TextUtils.isEmpty(shareBean.getImg())) {
            // A separate thread is used because submit().get() blocks until the download finishes
            // and would freeze the UI on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 下载分享图片后分享
                        RequestBuilder<File> request = Glide.with(InviteActivity.this).downloadOnly();
                        request.load(shareBean.getImg());
                        // The downloaded file is decoded with 1080 by 1920 passed as the target
                        // size for sampling.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(request.submit().get(), 1080, 1920);
                        ShareHelper.getInstance().
                                shareImage(getActivityContext(),
                                        bitmap, 0);
                        // The bitmap is recycled once shareImage returns and must not be used
                        // after this point.
                        bitmap.recycle();
                    } catch (Exception e) {
                        // Download or share errors are logged and told to the user.
                        e.printStackTrace();
                        // Toasts must be shown on the UI thread, so the failure message is posted
                        // back from the worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("获取分享数据失败，请稍后重试");
                            }
                        });
                    }
                }
            }).start();
        } else {
            ToastUtil.showToast("获取分享数据失败，请稍后重试");
        }
    }

    @Override
    public void getShareFailed(int code, String msg) {
        // The message from the presenter is shown as it is received, and code is not used.
        ToastUtil.showToast(msg);
    }
}
