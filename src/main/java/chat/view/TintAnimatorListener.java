/*
 * Animates an image's tint by blending between two HSV colours on each animator frame and applying
 * the result as the view's tint list.
 */
package chat.view;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class TintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Scratch buffer rewritten on every frame. It is the array passed in, so whoever holds that
     * array sees its contents change during the animation.
     */
    public final float[] hsv;
    public final float[] from;
    public final float[] to;
    public final ImageView view;

    public TintAnimatorListener(float[] hsv, float[] from, float[] to, ImageView view) {
        this.hsv = hsv;
        this.from = from;
        this.to = to;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float[] hsv = this.hsv;
        float[] from = this.from;
        float[] to = this.to;
        ImageView view = this.view;
        Intrinsics.checkNotNullParameter(hsv, "$hsv");
        Intrinsics.checkNotNullParameter(from, "$from");
        Intrinsics.checkNotNullParameter(to, "$to");
        Intrinsics.checkNotNullParameter(view, "$view");
        // Each component moves linearly as from + (to - from) * fraction. Hue 0 to 120 at fraction
        // 0.25 gives 30. Hue is not wrapped, so 350 to 10 passes through 180 rather than 0.
        hsv[0] = from[0] + (to[0] - from[0]) * animator.getAnimatedFraction();
        hsv[1] = from[1] + (to[1] - from[1]) * animator.getAnimatedFraction();
        hsv[2] = from[2] + (to[2] - from[2]) * animator.getAnimatedFraction();
        // HSVToColor returns a fully opaque colour, so the tint always has full alpha.
        view.setImageTintList(ColorStateList.valueOf(Color.HSVToColor(hsv)));
    }
}
