/*
 * Binds layout_replace_resource_selection_indicator, a FrameLayout with two text views, current
 * and total. Unlike the other bindings here, bind makes no ID checks. It only rejects a null root,
 * and the constructor looks up the two text views itself with findViewById.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutReplaceResourceSelectionIndicatorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final android.widget.TextView current;

    @NonNull
    public final android.widget.TextView total;

    public LayoutReplaceResourceSelectionIndicatorBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // If an ID is absent, findViewById returns null and that field is null; nothing here
        // throws.
        this.current = rootView.findViewById(R.id.current);
        this.total = rootView.findViewById(R.id.total);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReplaceResourceSelectionIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReplaceResourceSelectionIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_replace_resource_selection_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReplaceResourceSelectionIndicatorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        return new LayoutReplaceResourceSelectionIndicatorBinding((FrameLayout) rootView);
    }
}
