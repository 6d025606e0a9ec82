/*
 * Animates a LinearLayout's height to show or hide it. expandLayout makes it visible, measures its
 * full content height and grows it from 10 to that height; collapseLayout shrinks it from its
 * current height to 0 and then sets it GONE. Both go through slideAnimator, which writes each
 * animated value into the layout params.
 */
package library;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class expand {
        private LinearLayout mLinearLayout;
    public expand(LinearLayout linearLayout) {
        this.mLinearLayout = linearLayout;
    }
        public void expandLayout() {
            mLinearLayout.setVisibility(View.VISIBLE);
            // UNSPECIFIED specs let the layout report its full content height, whatever space its
            // parent has.
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mLinearLayout.measure(widthSpec, heightSpec);
        // Starts at 10, not 0; for example, a measured height of 300 animates 10 to 300. The final
        // height stays fixed at that value instead of wrapping content.
        ValueAnimator mAnimator = slideAnimator(10,  mLinearLayout.getMeasuredHeight());
        mAnimator.start();
    }
    public void collapseLayout() {
        // Uses the height as last laid out; if the view has not been laid out yet this is 0, so
        // the animation goes from 0 to 0 and then hides the view.
        int finalHeight = mLinearLayout.getHeight();
        ValueAnimator mAnimator = slideAnimator(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only at the end, so it stays visible while it shrinks.
                mLinearLayout.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
    }
    private ValueAnimator slideAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = value;
                // Setting the params on every frame requests a new layout, which makes the height
                // change visible.
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
