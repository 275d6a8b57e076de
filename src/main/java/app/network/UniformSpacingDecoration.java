/*
 * Gives each RecyclerView item the same spacing on all four sides.
 */
package app.network;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours' offsets add up: with spacing 8, two adjacent items end up 16 apart, while
        // the list edges get 8.
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.top = spacing;
    }
}
