package ai.cyvevia.video.editor.cutout;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Ease-in-out interpolator backed by a cubic path.
 */
public final class CutoutInterpolator implements Interpolator {

    /**
     * The PathInterpolator instance that computes the interpolated values.
     */
    public final PathInterpolator pathInterpolator = new PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f);

    /**
     * Symmetric about the midpoint: 0 maps to 0, 0.5 to 0.5, 1 to 1, slow at both ends.
     */
    @Override
    public final float getInterpolation(float f) {
        return this.pathInterpolator.getInterpolation(f);
    }
}
