/*
 * Binds cash-exchange amount rows, prefixing each amount with "¥" and highlighting the row whose
 * adapter position equals selectedPosition. Full and payload binds both copy that row's money into
 * selectedMoney, so getSelectedMoney reflects only the most recent bind of the selected row.
 */
package app.scratch.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.eltavex.scratch.bean.ExchangeCashBean;

import app.scratch.base.holder.BaseViewHolder;

import java.util.List;

public class ExchangeCashAdapter extends BaseQuickAdapter<ExchangeCashBean.NormalNewBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    public int selectedPosition = 0;
    public String selectedMoney = "";

    public ExchangeCashAdapter(@Nullable List<ExchangeCashBean.NormalNewBean> datas) {
        super(R.layout.exchange_cash_money_item, datas);
    }

    /**
     * Only stores the index. Highlights and selectedMoney follow once rows are rebound, so
     * getSelectedMoney keeps the old amount until then.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns "" until the row at selectedPosition has been bound.
     */
    public String getSelectedMoney() {
        return selectedMoney;
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeCashBean.NormalNewBean item) {

        // Rows without an amount show no amount, so a recycled view does not keep the previous
        // item's text and selection state.
        if (item == null) {
            return;
        }

        // TextUtils.isEmpty also covers null, so null or empty money shows blank text, while money
        // "50" shows "¥50".
        helper.setText(R.id.item_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney())
                .setText(R.id.item_money_desc, item.getLabel_txt());

        int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            // selectedMoney changes when the selected row is bound; the exchange hint reads the
            // tapped item's money instead.
            selectedMoney = item.getMoney();
            item.getBind_phone();
            helper.getView(R.id.item_rootview).setSelected(true);
        } else {
            helper.getView(R.id.item_rootview).setSelected(false);
        }
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, ExchangeCashBean.NormalNewBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);

        int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            selectedMoney = item.getMoney();
            item.getBind_phone();
            helper.getView(R.id.item_rootview).setSelected(true);
        } else {
            helper.getView(R.id.item_rootview).setSelected(false);
        }
    }
}
