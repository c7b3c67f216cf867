/*
 * Gives typed references to the ruler view and the three text views of the layout_slider_view
 * layout, so callers do not look them up themselves. Either inflate method builds the layout and
 * passes the new root to bind. bind looks up the four child IDs one after another and builds the
 * holder only when all four are found. Otherwise it throws, naming the first ID that was absent.
 * The root must be a ConstraintLayout, because bind casts it.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.view.FixedRulerView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutSliderViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FixedRulerView rulerView;

    @NonNull
    public final TextView sliderExtra;

    @NonNull
    public final TextView sliderInput;

    @NonNull
    public final TextView sliderTitle;

    public LayoutSliderViewBinding(@NonNull ConstraintLayout rootView, @NonNull FixedRulerView rulerView, @NonNull TextView sliderExtra, @NonNull TextView sliderInput, @NonNull TextView sliderTitle) {
        this.rootView = rootView;
        this.rulerView = rulerView;
        this.sliderExtra = sliderExtra;
        this.sliderInput = sliderInput;
        this.sliderTitle = sliderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSliderViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent from which to take layout params, so the
        // root's own size attributes are not applied until some caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSliderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the call returns the inflated root itself rather
        // than the parent. Attaching is done by hand below, and when attachToParent is true the
        // parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.layout_slider_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSliderViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching. Breaking out of this labelled block
        // therefore leaves id set to the first view that was not found. For example, if both
        // sliderInput and sliderTitle are absent, the message names sliderInput, because the third
        // lookup stops the block before the fourth runs.
        missingId: {
            id = R.id.rulerView;
            FixedRulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
                break missingId;
            }
            id = R.id.sliderExtra;
            TextView sliderExtra = ViewBindings.findChildViewById(rootView, id);
            if (sliderExtra == null) {
                break missingId;
            }
            id = R.id.sliderInput;
            TextView sliderInput = ViewBindings.findChildViewById(rootView, id);
            if (sliderInput == null) {
                break missingId;
            }
            id = R.id.sliderTitle;
            TextView sliderTitle = ViewBindings.findChildViewById(rootView, id);
            if (sliderTitle == null) {
                break missingId;
            }
            // This is reached only when all four lookups succeeded. The cast requires the root to
            // be a ConstraintLayout, and any other root type throws ClassCastException here.
            return new LayoutSliderViewBinding((ConstraintLayout) rootView, rulerView, sliderExtra, sliderInput, sliderTitle);
        }
        // getResourceName turns the numeric ID kept in id into its readable package:type/name
        // form, so the exception text names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
