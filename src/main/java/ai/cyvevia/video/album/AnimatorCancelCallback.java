/*
 * A one-argument callback that takes a Throwable and cancels the held ObjectAnimator only when
 * that throwable is a CancellationException; any other throwable leaves the animator running. Both
 * kind branches do the same thing and return the unit value.
 */
package ai.cyvevia.video.album;

import android.animation.ObjectAnimator;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import app.common.UnitValue;

public final class AnimatorCancelCallback implements Function1 {
    public final int kind;

    public final ObjectAnimator animator;

    public AnimatorCancelCallback(ObjectAnimator objectAnimator, int i) {
        this.kind = i;
        this.animator = objectAnimator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-Throwable argument throws ClassCastException here, while a null argument
                // passes the cast, fails instanceof and is ignored.
                if (((Throwable) obj) instanceof CancellationException) {
                    animator.cancel();
                }
                return UnitValue.INSTANCE;
            default:
                if (((Throwable) obj) instanceof CancellationException) {
                    animator.cancel();
                }
                return UnitValue.INSTANCE;
        }
    }
}
