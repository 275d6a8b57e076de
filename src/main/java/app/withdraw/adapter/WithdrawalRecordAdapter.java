/*
 * Binds the withdrawal record list, which mixes header rows and record rows through
 * SectionQuickAdapter with separate layouts. Both kinds are cast to WithdrawalRecordBean.ListBean:
 * headers show the bean's header text, records show the amount with a "¥" prefix, review status,
 * account and date, and carry the record id as the row's tag.
 */
package app.withdraw.adapter;

import android.support.annotation.Nullable;

import app.client.core.base.adapter.SectionQuickAdapter;
import app.scratch.base.holder.BaseViewHolder;
import app.client.core.base.adapter.entity.SectionEntity;

import com.zallatro.walk.user.bean.WithdrawalRecordBean;
import com.yingyb.sanbb.R;

import java.util.List;

public class WithdrawalRecordAdapter extends SectionQuickAdapter {


    public WithdrawalRecordAdapter(@Nullable List data) {
        super(R.layout.withdrawal_record_item, R.layout.withdrawal_record_label, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The cast needs every list element to be a ListBean; any other type throws
        // ClassCastException.
        WithdrawalRecordBean.ListBean bean = (WithdrawalRecordBean.ListBean) item;
        bindRecord(helper, bean);
    }

    @Override
    public void convertHead(BaseViewHolder helper, SectionEntity item) {
        WithdrawalRecordBean.ListBean bean = (WithdrawalRecordBean.ListBean) item;
        bindLabel(helper,bean);
    }

    public void bindLabel(BaseViewHolder helper, WithdrawalRecordBean.ListBean entity) {
        if (entity == null) return;
        helper.setText(R.id.record_label, entity.header);
    }

    public void bindRecord(BaseViewHolder helper, WithdrawalRecordBean.ListBean entity) {
        if (entity == null) return;
        // Tagging the row with the record id lets code that holds only the view find which record
        // it shows.
        helper.itemView.setTag(entity.getId());
        helper.setText(R.id.record_money, "\u00a5" + entity.getAmount());
        helper.setText(R.id.record_status, entity.getExamine_txt());
        helper.setText(R.id.record_acount, entity.getAccount());
        helper.setText(R.id.record_date, entity.getDate());
    }
}
