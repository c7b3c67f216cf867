/*
 * Keeps the login screen's selection indicator in step with an animation. With mode 0 it hides the
 * indicator when the animation ends, and with any other mode it shows the indicator when the
 * animation starts. Each change happens only when the fragment has a view and ViewLifecycleUtils
 * reports that view attached, so a callback that arrives after the view is gone changes nothing.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper2;
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils;

import android.animation.Animator;
import android.view.View;

public final class LoginAnimatorListener implements Animator.AnimatorListener {

    public final int mode;
    public final DefaultLoginFragment fragment;

    public LoginAnimatorListener(DefaultLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void onAnimatorPhaseA(Animator animator) {
    }

    private final void onAnimatorPhaseB(Animator animator) {
    }

    private final void onAnimatorPhaseC(Animator animator) {
    }

    private final void onAnimatorPhaseD(Animator animator) {
    }

    private final void onAnimatorPhaseE(Animator animator) {
    }

    private final void onAnimatorPhaseF(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                View view = fragment.getView();
                // getView() returns null before the view exists and after it is destroyed.
                // Checking it first means getBinding() is never called at those times.
                if (view != null && ViewLifecycleUtils.isAttached(view)) {
                    PresetHelper2 companion = DefaultLoginFragment.Companion;
                    fragment.getBinding().selectIndicator.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                break;
            default: {
                View view = fragment.getView();
                if (view != null && ViewLifecycleUtils.isAttached(view)) {
                    PresetHelper2 companion = DefaultLoginFragment.Companion;
                    fragment.getBinding().selectIndicator.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
