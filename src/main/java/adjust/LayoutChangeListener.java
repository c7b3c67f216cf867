/*
 * A layout-change listener whose kind picks a one-shot action on a target of the matching type.
 * The actions are: expanding an OutputConfigView, recording the editor preview size, invoking an
 * action object, or widening a resolution panel's container. Every branch first removes this
 * listener from the view, so the action runs on the first layout pass after registration and not
 * again. Each branch casts target, so the caller must pair each kind with the right target type or
 * the cast throws ClassCastException.
 */
package adjust;

import ai.cyvevia.video.editor.EditorFragment;
import ai.cyvevia.video.editor.EditorViewModel;
import ai.cyvevia.video.editor.cutout.CutoutFragmentAction;
import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment;
import ai.cyvevia.video.editor.view.OutputConfigView;

import android.animation.ValueAnimator;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch2.ViewAction;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

import kotlin.reflect.KProperty;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final Object target;
    public final int kind;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                int[] ints = new int[2];
                ints[0] = 0;
                view.removeOnLayoutChangeListener(this);
                OutputConfigView outputConfigView = (OutputConfigView) target;
                ViewGroup.LayoutParams layoutParams = outputConfigView.getLayoutParams();
                // The view starts at the tolerance share of its full height. For example,
                // baseHeight 400 with tolerance 0.75 sets the height to 300 here, and the
                // animation below runs from 0 to 100.
                layoutParams.height = (int) (outputConfigView.baseHeight * outputConfigView.tolerance);

                outputConfigView.setLayoutParams(layoutParams);
                // Animate from 0 to the part of the height left out above
                ints[1] = (int) ((1 - outputConfigView.tolerance) * outputConfigView.baseHeight);
                ValueAnimator animator = ValueAnimator.ofInt(ints);
                animator.setDuration(outputConfigView.animDuration);

                // The update listener gets the same layoutParams instance just applied to the
                // view; the second listener, with kind 1, receives the animator's start and end
                // events.
                animator.addUpdateListener(new SliderAnimatorListener(outputConfigView, 0, layoutParams));
                animator.addListener(new OutputAnimatorListener(outputConfigView, 1));

                animator.start();

                // Stored on the view after start so the view's own code can reach the running
                // animator.
                outputConfigView.expandAnimator = animator;
                return;
            case 1:
                view.removeOnLayoutChangeListener(this);
                EditorFragment editorFragment = (EditorFragment) this.target;
                EditorViewModel editorViewModel = editorFragment.getEditorViewModel();
                // The preview container's width and height are read after layout, when they hold
                // laid-out sizes, and stored as the view model's previewSize.
                Size videoSize = new Size(editorFragment
                        .getBinding()
                        .previewContainer
                        .getWidth(), editorFragment
                        .getBinding()
                        .previewContainer
                        .getHeight());
                editorViewModel.previewSize = videoSize;
                return;
            // Cases 2, 3 and default only invoke their target action; case 3 and default behave
            // the same.
            case 2:
                view.removeOnLayoutChangeListener(this);
                ((CutoutFragmentAction) this.target).invoke();
                return;
            case 3:
                view.removeOnLayoutChangeListener(this);
                ((ViewAction) this.target).invoke();
                return;
            case 4:
                view.removeOnLayoutChangeListener(this);
                SuperVideoResolutionFragment superVideoResolutionFragment = (SuperVideoResolutionFragment) this.target;
                KProperty[] kPropertyArr = SuperVideoResolutionFragment.$$delegatedProperties;
                // The container becomes the content view's laid-out width plus dpToPx(72); for
                // example, if that call returns 144, a 300 px content view gives a 444 px
                // container.
                int width = superVideoResolutionFragment.getBinding15().contentView.getWidth() + ContextUtils.dpToPx(72);
                ViewGroup.LayoutParams layoutParams2 = superVideoResolutionFragment.getBinding15().containerView.getLayoutParams();
                layoutParams2.width = width;
                superVideoResolutionFragment.getBinding15().containerView.setLayoutParams(layoutParams2);
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                ((ViewAction) this.target).invoke();
                return;
        }
    }
}
