/*
 * Draws in onDrawOver, after the rows are drawn, so each line lies on top of whatever sits below a
 * row. The colour is read once, in the constructor.
 */
package com.elnotec.storieswithsaad.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnotec.storieswithsaad.R;

/**
 * Draws a one-pixel line under each row of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = new ColorDrawable(context.getResources().getColor(R.color.NormalGray));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts just under the row's bottom margin. For example, a row with bottom
            // 100 and bottomMargin 8 gets its line from y 108 to 109.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1);
            mDivider.draw(c);
        }
    }
}
