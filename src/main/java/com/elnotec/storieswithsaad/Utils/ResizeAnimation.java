package com.elnotec.storieswithsaad.Utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes a view's layout width and height from the "from" sizes to the "to" sizes, in pixels,
 * over the animation's duration.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final int toWidth, fromWidth, toHeight, fromHeight;

    public ResizeAnimation(View view, int toWidth, int fromWidth, int toHeight, int fromHeight) {
        this.view = view;
        this.toWidth = toWidth;
        this.fromWidth = fromWidth;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
