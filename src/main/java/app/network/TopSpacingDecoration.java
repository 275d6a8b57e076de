/*
 * Adds vertical gaps between RecyclerView items by giving every item except the one at layout
 * position 0 a top offset of spacing pixels.
 */
package app.network;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public TopSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.left = 0;
        // With spacing 16, item 0 gets top 0 and items 1 and 2 get top 16, so gaps appear only
        // between items.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
    }
}
