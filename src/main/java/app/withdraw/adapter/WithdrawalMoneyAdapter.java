/*
 * Binds withdrawal amount options, each showing "¥ " plus its money and an optional label, and
 * highlights the row at selectedPosition. Binding the selected row also records its money in
 * selectedMoney, so getSelectedMoney only reflects the selection after that row has been bound.
 */
package app.withdraw.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.scratch.base.holder.BaseViewHolder;

import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.zallatro.walk.user.bean.WithdrawalBean;
import com.yingyb.sanbb.R;

import java.util.List;

public class WithdrawalMoneyAdapter extends BaseQuickAdapter<WithdrawalBean.NormalNewBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected by default.
     */
    public int selectedPosition = 0;
    public String selectedMoney = "";

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public String getSelectedMoney() {
        return selectedMoney;
    }

    public WithdrawalMoneyAdapter(@Nullable List<WithdrawalBean.NormalNewBean> data) {
        super(R.layout.withdrawal_money_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawalBean.NormalNewBean item) {
        // Rows with a null item or empty money are skipped, so selectedMoney is never taken from
        // them.
        if (item == null || TextUtils.isEmpty(item.getMoney())) {
            return;
        }
        helper.setText(R.id.item_money, "\u00a5 " + item.getMoney());

        TextView tipsTv = helper.getView(R.id.item_money_tips);
        // INVISIBLE rather than GONE keeps the tip's space, so the layout is the same whether or
        // not a label exists.
        if (TextUtils.isEmpty(item.getLabel_txt())) {
            tipsTv.setVisibility(View.INVISIBLE);
        } else {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(item.getLabel_txt());
        }

        if (helper.getAdapterPosition() == selectedPosition) {
            selectedMoney = item.getMoney();
            helper.getView(R.id.item_rootview).setSelected(true);
        } else {
            helper.getView(R.id.item_rootview).setSelected(false);
        }
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, WithdrawalBean.NormalNewBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Repeats the selection step for payload updates, so selectedMoney follows a moved
        // selection.
        if (helper.getAdapterPosition() == selectedPosition) {
            selectedMoney = item.getMoney();
            helper.getView(R.id.item_rootview).setSelected(true);
        } else {
            helper.getView(R.id.item_rootview).setSelected(false);
        }
    }


}
