/*
 * Binds layout_preset_list, a ConstraintLayout root holding a RecyclerView and a nested
 * ConstraintLayout retry view. Instances come either from inflating the layout, optionally under a
 * parent and attached to it, or from binding a view that is already inflated. Both paths end in
 * the lookups in bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutPresetListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A ConstraintLayout of its own, so its children are not fields here and must be reached
     * through this view.
     */
    @NonNull
    public final ConstraintLayout retryView;

    public LayoutPresetListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout retryView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.retryView = retryView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPresetListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPresetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_preset_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPresetListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.retry_view;
            ConstraintLayout retryView = ViewBindings.findChildViewById(rootView, id);
            if (retryView == null) {
                break missingId;
            }
            return new LayoutPresetListBinding((ConstraintLayout) rootView, recyclerView, retryView);
        }
        // Example: when recycler_view is present but retry_view is not, id equals R.id.retry_view
        // at the break, and getResourceName yields its package:id/retry_view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
