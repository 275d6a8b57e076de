/*
 * Binds the rows of a gold income history list to one of three layouts, chosen by the row's view
 * type. Type 0 is an empty spacer, type 1 is a date header showing the item's day date, and type 2
 * is an entry showing title, time and coin amount, coloured by the extraction flag.
 */
package app.coin.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import app.base.adapter.BaseMultiItemAdapter;
import app.scratch.base.holder.BaseViewHolder;

import com.zallatro.walk.coin.bean.GoldIncomeDetails;
import com.yingyb.sanbb.R;

import java.util.List;

public class GoldIncomeAdapter extends BaseMultiItemAdapter<GoldIncomeDetails.PageBean, BaseViewHolder> {

    public GoldIncomeAdapter(@Nullable List<GoldIncomeDetails.PageBean> data) {
        super(data);
        // These type numbers must match the case values in convert, or a row is inflated with no
        // data bound to it.
        addItemType(0, R.layout.item_default_space);
        addItemType(1, R.layout.gold_income_list_date);
        addItemType(2, R.layout.gold_income_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GoldIncomeDetails.PageBean item) {
        // A null item leaves the recycled row's views exactly as they were last bound.
        if (item == null) return;
        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 1:
                helper.setText(R.id.gold_income_item_time, item.getDay_date());
                break;
            case 2:
                helper.setText(R.id.gold_income_source, item.getTitle());
                helper.setText(R.id.gold_income_time, item.getTime());
                TextView amountView = helper.getView(R.id.gold_income_amount);
                amountView.setText(item.getCoin());

                // Only the exact string "0" gets the first colour; any other value, including
                // null, gets the second.
                if ("0".equals(item.getIs_extract()))
                    amountView.setTextColor(Color.parseColor("#28A9FF"));
                else
                    amountView.setTextColor(Color.parseColor("#FF5263"));

                break;
        }
    }
}
