/*
 * Binds the create-preset layer layout. Its CoordinatorLayout root holds a background view, three
 * ConstraintLayout containers, and the tvCreate and tvCreateAndShare text views. inflate builds
 * the tree from create_preset_layer and passes its root to bind. bind resolves all six children
 * and throws NullPointerException naming the first absent ID. The constructor only stores what it
 * is given.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class CreatePresetLayerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout descContainer;

    @NonNull
    public final ConstraintLayout titleContainer;

    @NonNull
    public final AppCompatTextView tvCreate;

    @NonNull
    public final AppCompatTextView tvCreateAndShare;

    /**
     * Stores references only. Any relation between them is up to the caller, which bind satisfies
     * by passing views found under one root.
     */
    public CreatePresetLayerBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgView, @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout descContainer, @NonNull ConstraintLayout titleContainer, @NonNull AppCompatTextView tvCreate, @NonNull AppCompatTextView tvCreateAndShare) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.clContainer = clContainer;
        this.descContainer = descContainer;
        this.titleContainer = titleContainer;
        this.tvCreate = tvCreate;
        this.tvCreateAndShare = tvCreateAndShare;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatePresetLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no container shapes the root's layout params and the result is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatePresetLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here; attaching happens only through addView below, after inflation. That
        // call needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.create_preset_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatePresetLayerBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found. The order bgView, clContainer, descContainer, titleContainer, tvCreate,
        // tvCreateAndShare decides which one is reported first.
        int id;
        missingId: {
            id = R.id.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.clContainer;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }
            id = R.id.descContainer;
            ConstraintLayout descContainer = ViewBindings.findChildViewById(rootView, id);
            if (descContainer == null) {
                break missingId;
            }
            id = R.id.titleContainer;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }
            id = R.id.tvCreate;
            // The result goes into an AppCompatTextView local. A view with this ID of another type
            // throws ClassCastException here rather than taking the missing-ID path.
            AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }
            id = R.id.tvCreateAndShare;
            AppCompatTextView tvCreateAndShare = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateAndShare == null) {
                break missingId;
            }
            // Reached only when all six lookups found a view. The root must be a
            // CoordinatorLayout, or the cast throws ClassCastException.
            return new CreatePresetLayerBinding((CoordinatorLayout) rootView, bgView, clContainer, descContainer, titleContainer, tvCreate, tvCreateAndShare);
        }
        // Example: a layout without tvCreateAndShare passes five lookups and breaks with id equal
        // to R.id.tvCreateAndShare. The thrown message then ends with that ID's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
