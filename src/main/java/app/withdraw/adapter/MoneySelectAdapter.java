/*
 * Shows withdrawal amount choices as rows labelled with the amount plus "元", and marks the row
 * whose adapter position equals selectedPosition as selected. convert and convertPayloads apply
 * the same selected-state check, the latter after its superclass call.
 */
package app.withdraw.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.scratch.base.holder.BaseViewHolder;

import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.yingyb.sanbb.R;

import java.util.List;

public class MoneySelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MoneySelectAdapter(@Nullable List<String> data) {
        super(R.layout.withdrawal_act_money_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Null or empty amounts bind nothing, leaving the recycled row's previous text and
        // selected state.
        if (TextUtils.isEmpty(item)) {
            return;
        }
        // Example: the item "10" shows as "10元".
        helper.setText(R.id.withdrawal_act_money, item + "元");

        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.item_rootview).setSelected(true);
        } else {
            helper.getView(R.id.item_rootview).setSelected(false);
        }
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, String item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.item_rootview).setSelected(true);
        } else {
            helper.getView(R.id.item_rootview).setSelected(false);
        }
    }
}
