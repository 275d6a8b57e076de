package com.eltavex.scratch.base;

import android.support.v7.app.AppCompatActivity;

import app.toast.LoadingDialog;

/**
 * Root activity that shows and closes a shared progress dialog.
 */
public class TopBaseActivity extends AppCompatActivity {

    public LoadingDialog progressDialog;

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * Does nothing while the activity is finishing; the dialog is created on first use.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setCancelableOutside(cancelable);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        super.onDestroy();
    }
}
