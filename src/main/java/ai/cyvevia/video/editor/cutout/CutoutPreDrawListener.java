/*
 * Applies a stored matrix to the fragment's content image view at its next pre-draw pass, then
 * unregisters itself so later frames are left alone.
 */
package ai.cyvevia.video.editor.cutout;

import ai.cyvevia.video.editor.player.view.BasePlayerFragment;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import kotlin.reflect.KProperty;

/** Animates the transform view to the given matrix once, right before the next draw. */
public final class CutoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CutoutFragment fragment;
    public final Matrix matrix;

    public CutoutPreDrawListener(CutoutFragment cutoutFragment, Matrix matrix) {
        this.fragment = cutoutFragment;
        this.matrix = matrix;
    }

    @Override
    public final boolean onPreDraw() {
        BasePlayerFragment cutoutFragment = this.fragment;
        Matrix matrix = this.matrix;
        cutoutFragment.getPlayerBinding().imgContent.setImageMatrix(matrix);
        // Removing itself from the view's tree observer makes the update one-shot; returning true
        // lets the current draw go ahead.
        cutoutFragment.getPlayerBinding().imgContent.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
