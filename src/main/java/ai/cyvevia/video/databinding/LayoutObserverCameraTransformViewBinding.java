/*
 * Binds layout_observer_camera_transform_view: a ConstraintLayout with four
 * ScaleAnimatorCyveviaButton views (front, left, right, top) and three ValueSlider views. The two
 * inflate overloads create the layout without attaching it unless asked, then bind resolves all
 * seven children in a fixed order. A detached result from inflate(inflater) shows only once the
 * caller adds it to a hierarchy.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.view.slider.ValueSlider;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.ScaleAnimatorCyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutObserverCameraTransformViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScaleAnimatorCyveviaButton frontView;

    @NonNull
    public final ValueSlider horizontalWrap;

    @NonNull
    public final ScaleAnimatorCyveviaButton leftView;

    @NonNull
    public final ScaleAnimatorCyveviaButton rightView;

    @NonNull
    public final ScaleAnimatorCyveviaButton topView;

    @NonNull
    public final ValueSlider verticalWrap;

    @NonNull
    public final ValueSlider zoomIn;

    /**
     * Public, so code can also build a binding from views it already holds, skipping the ID checks
     * in bind.
     */
    public LayoutObserverCameraTransformViewBinding(@NonNull ConstraintLayout rootView, @NonNull ScaleAnimatorCyveviaButton frontView, @NonNull ValueSlider horizontalWrap, @NonNull ScaleAnimatorCyveviaButton leftView, @NonNull ScaleAnimatorCyveviaButton rightView, @NonNull ScaleAnimatorCyveviaButton topView, @NonNull ValueSlider verticalWrap, @NonNull ValueSlider zoomIn) {
        this.rootView = rootView;
        this.frontView = frontView;
        this.horizontalWrap = horizontalWrap;
        this.leftView = leftView;
        this.rightView = rightView;
        this.topView = topView;
        this.verticalWrap = verticalWrap;
        this.zoomIn = zoomIn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the root gets no layout params from a parent
     * and is left detached.
     */
    @NonNull
    public static LayoutObserverCameraTransformViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutObserverCameraTransformViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach set to false lets the root get layout params of the
        // parent's type without being added. addView below does the attaching, so the view is
        // added at most once.
        View root = inflater.inflate(R.layout.layout_observer_camera_transform_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutObserverCameraTransformViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared exit: break skips the return and
        // lands on the code that reports the last assigned id.
        missingId: {
            id = R.id.frontView;
            ScaleAnimatorCyveviaButton frontView = ViewBindings.findChildViewById(rootView, id);
            if (frontView == null) {
                break missingId;
            }
            id = R.id.horizontalWrap;
            ValueSlider horizontalWrap = ViewBindings.findChildViewById(rootView, id);
            if (horizontalWrap == null) {
                break missingId;
            }
            id = R.id.leftView;
            ScaleAnimatorCyveviaButton leftView = ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }
            id = R.id.rightView;
            ScaleAnimatorCyveviaButton rightView = ViewBindings.findChildViewById(rootView, id);
            if (rightView == null) {
                break missingId;
            }
            id = R.id.topView;
            ScaleAnimatorCyveviaButton topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }
            id = R.id.verticalWrap;
            ValueSlider verticalWrap = ViewBindings.findChildViewById(rootView, id);
            if (verticalWrap == null) {
                break missingId;
            }
            // zoomIn is checked last, so it is reported only when the six views before it are all
            // present.
            id = R.id.zoomIn;
            ValueSlider zoomIn = ViewBindings.findChildViewById(rootView, id);
            if (zoomIn == null) {
                break missingId;
            }
            // Casting requires the root to be a ConstraintLayout; binding a root of any other type
            // throws ClassCastException after all lookups have passed.
            return new LayoutObserverCameraTransformViewBinding((ConstraintLayout) rootView, frontView, horizontalWrap, leftView, rightView, topView, verticalWrap, zoomIn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
