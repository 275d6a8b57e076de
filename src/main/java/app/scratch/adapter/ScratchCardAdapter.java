/*
 * Binds scratch-card rows by sizing each image view before loading its image. The width is the
 * screen's shortest side minus 24dp, and the height is scaled by the card's own image dimensions.
 */
package app.scratch.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.eltavex.scratch.bean.ScratchIndexBean;

import app.scratch.base.holder.BaseViewHolder;
import app.scratch.util.ImageLoader;
import app.scratch.util.SystemUtils;

import java.util.List;

public class ScratchCardAdapter extends BaseQuickAdapter<ScratchIndexBean.CardListBean, BaseViewHolder> {

    public ScratchCardAdapter(@Nullable List<ScratchIndexBean.CardListBean> datas) {
        super(R.layout.recycler_scratch_card_item, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, ScratchIndexBean.CardListBean item) {
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.scratch_card_img);
        // Width is in pixels: a shortest side of 1080 with 24dp as 72px gives 1008.
        int width = SystemUtils.getShortestSide() - SystemUtils.dpToPx(24.0f);
        int height;

        try {
            int imgW = Integer.parseInt(item.getImg_width());
            int imgH = Integer.parseInt(item.getImg_height());
            // Integer math truncates, so 1008 * 220 / 702 = 315. A missing, non-numeric or zero
            // size drops to the 351:110 fallback, and 1008 * 110 / 351 is also 315.
            height = width * imgH / imgW;
        } catch (NullPointerException | NumberFormatException | ArithmeticException e) {
            // default ratio 351 * 110
            height = width * 110 / 351;
        }

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Writes into the view's existing params object rather than setting new ones.
        lp.height = height;

        ImageLoader.getInstance().loadWithOptions(mContext, imageView, item.getImg(), 0, 0);
        // Keeps the bound card on the row view so code holding only the view can read it back.
        helper.itemView.setTag(item);
    }
}
