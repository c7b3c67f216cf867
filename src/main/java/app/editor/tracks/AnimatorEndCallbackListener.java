/*
 * Android animator listener that runs an optional callback when an animation ends and ignores
 * start, repeat and cancel. The kind value is stored, but every branch of onAnimationEnd does the
 * same thing, so all kinds behave alike.
 */
package app.editor.tracks;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimatorEndCallbackListener implements Animator.AnimatorListener {
    public final int kind;
    public final Function0 callback;

    public AnimatorEndCallbackListener(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel does nothing for any kind; Android's Animator reports onAnimationEnd after
        // onAnimationCancel, so a cancelled animation still reaches the callback there.
        switch (this.kind) {
            default:
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Each kind invokes the callback once per end event, and a null callback turns the end
        // event into a no-op.
        switch (this.kind) {
            case 0:
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            case 1:
                Function0 callback1 = this.callback;
                if (callback1 != null) {
                    callback1.invoke();
                }
                break;
            default:
                Function0 callbackDefault = this.callback;
                if (callbackDefault != null) {
                    callbackDefault.invoke();
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            default:
        }
    }

    private final void onAnimatorEventA(Animator animator) {
    }

    private final void onAnimatorEventB(Animator animator) {
    }

    private final void onAnimatorEventF(Animator animator) {
    }

    private final void onAnimatorEventC(Animator animator) {
    }

    private final void onAnimatorEventD(Animator animator) {
    }

    private final void onAnimatorEventG(Animator animator) {
    }

    private final void onAnimatorEventH(Animator animator) {
    }

    private final void onAnimatorEventE(Animator animator) {
    }

    private final void onAnimatorEventI(Animator animator) {
    }
}
