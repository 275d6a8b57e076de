/*
 * Binds mine-page task rows to a list layout: title, subtitle, money text, an optional icon and an
 * action button. Taps on the button go to the single OnTaskClickListener set through setListener,
 * and a row's divider visibility depends on its adapter position.
 */
package app.withdraw.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.scratch.base.holder.BaseViewHolder;
import app.scratch.util.ImageLoader;

import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.zallatro.walk.user.bean.IndexMineBean;
import com.yingyb.sanbb.R;

import java.util.List;

public class MineTaskAdapter extends BaseQuickAdapter<IndexMineBean.TaskBean,BaseViewHolder> {


    public MineTaskAdapter(@Nullable List<IndexMineBean.TaskBean> data) {
        super(R.layout.index_mine_task_item,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final IndexMineBean.TaskBean item) {
        // Null items bind nothing, so the holder keeps whatever a recycled row showed before.
        if(item != null) {
            helper.setText(R.id.mine_task_item_title,item.getTitle());
            helper.setText(R.id.mine_task_item_desc,item.getSub_title());
            helper.setText(R.id.mine_task_item_coin,item.getMoney());

            ImageView iv  = helper.getView(R.id.mine_task_item_icon);
            if(!TextUtils.isEmpty(item.getImage())) {
                ImageLoader.getInstance().load(iv,item.getImage());
            }

            TextView btn = helper.getView(R.id.mine_task_item_btn);
            btn.setText(item.getBtn_msg());
            // The listener field is read at tap time, so a listener set after binding still gets
            // clicks; with none set, taps do nothing.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onTaskClick(item);
                    }
                }
            });
            // Only position 0 hides the divider; every other row shows it again, as a recycled
            // first-row holder may have it hidden.
            if(helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.mine_task_item_line,false);
            } else {
                helper.setVisible(R.id.mine_task_item_line,true);
            }
        }
    }

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    /**
     * Single receiver for task button taps; null until setListener is called.
     */
    public OnTaskClickListener listener;
    public interface OnTaskClickListener {
        void onTaskClick(IndexMineBean.TaskBean itemBean);
    }
}
