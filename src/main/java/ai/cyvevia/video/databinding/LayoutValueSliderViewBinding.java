/*
 * Gives typed access to the layout_value_slider_view layout: a name label, a SeekBar and a value
 * text view inside a FrameLayout root. Either inflate method creates the layout and passes its
 * root to bind. bind finds the three children in a fixed order and throws with the name of the
 * first missing ID. The holder is created only when all three children exist and the root is a
 * FrameLayout.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutValueSliderViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final SeekBar sliderBar;

    @NonNull
    public final AppCompatTextView valueButton;

    public LayoutValueSliderViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView name, @NonNull SeekBar sliderBar, @NonNull AppCompatTextView valueButton) {
        this.rootView = rootView;
        this.name = name;
        this.sliderBar = sliderBar;
        this.valueButton = valueButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutValueSliderViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no layout params from a container, and its size
        // attributes take effect only after a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutValueSliderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflate call always passes false for attaching, so it returns the inflated
        // FrameLayout rather than the parent. When attachToParent is true the view is added by
        // hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_value_slider_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutValueSliderViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID first, so breaking out leaves id pointing at the failed view.
        // For example, a layout with name but no sliderBar throws naming sliderBar, and
        // valueButton is never searched.
        missingId: {
            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.sliderBar;
            SeekBar sliderBar = ViewBindings.findChildViewById(rootView, id);
            if (sliderBar == null) {
                break missingId;
            }
            id = R.id.valueButton;
            AppCompatTextView valueButton = ViewBindings.findChildViewById(rootView, id);
            if (valueButton == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root, matching the field type. Any other root type
            // throws ClassCastException even when all three children were found.
            return new LayoutValueSliderViewBinding((FrameLayout) rootView, name, sliderBar, valueButton);
        }
        // The numeric ID is converted to its resource name, so the exception message says which of
        // the three children the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
