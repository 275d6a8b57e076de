/*
 * Offers the ways to withdraw as a radio list and passes the chosen one on to WithdrawalActivity.
 * onCreate builds a one-entry list holding only WeChat (id "2") and hands it to showSelectList,
 * which turns each entry into a styled RadioButton. The group's listener keeps the checked entry
 * in selectBean, and the submit click reads that field. Tapping the outer area or the close button
 * just finishes the screen.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.mvp.view.CommonView;
import app.util2.AppUtils;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.base.BaseActivity;
import com.zallatro.walk.user.bean.WithdrawalSelectBean;
import com.yingyb.sanbb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现方式选择
 */
public class WithdrawalSelectActivity extends BaseActivity implements CommonView, View.OnClickListener {

    /**
     * The entry picked in the radio group. It stays null until a button is checked, and the submit
     * handler refuses to continue while it is null.
     */
    public WithdrawalSelectBean.ListBean selectBean;

    @Override
    public void complete() {
        closeProgressDialog();
    }

    public void showErrorView() {

    }

    public void showError(int messageId, String error) {

    }

    @Override
    public void initViews() {
        findViewById(R.id.out_view).setOnClickListener(this);
        findViewById(R.id.select_close).setOnClickListener(this);
        findViewById(R.id.select_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_view:
                finish();
                break;
            case R.id.select_close:
                finish();
                break;
            case R.id.select_submit:
                if (selectBean == null) {
                    ToastUtil.showToast("请选择提现方式");
                } else {
                    // The next screen is started with the chosen entry before finish, so this
                    // chooser does not stay on the back stack.
                    WithdrawalActivity.startWithdrawalActivity(selectBean);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_select);
        // This local shadows the field of the same name. The field is only ever set through the
        // group's checked-change listener.
        WithdrawalSelectBean selectBean = new WithdrawalSelectBean();
        WithdrawalSelectBean.ListBean listItem = new WithdrawalSelectBean.ListBean();
        listItem.setId("2");
        listItem.setName("微信");
        List<WithdrawalSelectBean.ListBean> list = new ArrayList<>();
        list.add(listItem);
        selectBean.setList(list);
        showSelectList(selectBean);
    }

    public void showSelectList(final WithdrawalSelectBean selectBean) {

        // A null bean or a null list leaves the group untouched and installs no listener.
        if (selectBean != null && selectBean.getList() != null) {

            RadioGroup selectGroup = findViewById(R.id.select_group);
            // Clearing first means a repeated call rebuilds the buttons rather than adding
            // duplicates.
            selectGroup.removeAllViews();
            int pad = AppUtils.dp2px(16.0F);
            int padLR = AppUtils.dp2px(12.0F);
            // One LayoutParams object is shared by every button, each full width and 64dp tall.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(64.0F));
            for (int n = 0; n < selectBean.getList().size(); n++) {
                WithdrawalSelectBean.ListBean listBean = selectBean.getList().get(n);
                RadioButton radioButton = new RadioButton(getActivityContext());
                // The button id is the list index, so the listener can map checkedId straight back
                // with get(checkedId). For example, the second entry gets id 1 and resolves to
                // list element 1.
                radioButton.setId(n);
                radioButton.setButtonDrawable(null);
                radioButton.setBackground(null);
                radioButton.setText(listBean.getName());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                radioButton.setTextColor(getResources().getColor(R.color.colorTextG3));
                radioButton.setGravity(Gravity.CENTER_VERTICAL);

                // The default radio circle and background were removed above. The left icon comes
                // from getPayIcon, and the right-hand withdrawal_type_selector drawable is the
                // only visual mark of the option.
                radioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(getPayIcon(listBean.getId())), null, getResources().getDrawable(R.drawable.withdrawal_type_selector), null);
                radioButton.setCompoundDrawablePadding(padLR);
                radioButton.setPadding(pad, padLR, pad, padLR);

                selectGroup.addView(radioButton, layoutParams);
            }

            selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The field is qualified with the outer class because the captured parameter
                    // has the same name.
                    WithdrawalSelectActivity.this.selectBean = selectBean.getList().get(checkedId);
                }
            });

            // A single option is preselected so the user can submit at once. check(0) fires the
            // listener above, which fills the field.
            if (selectBean.getList().size() == 1) {
                selectGroup.check(0);
            }
        }
    }

    /**
     * Only "2" maps to ic_pay_wx. Every other id value falls through to ic_pay_zfb.
     */
    public final int getPayIcon(String type) {
        switch (type) {
            case "2":
                //微信
                return R.drawable.ic_pay_wx;
            default:
                return R.drawable.ic_pay_zfb;

        }
    }
}
