/*
 * Binds layout_project_share_layer, a CoordinatorLayout root containing a background view, a
 * ConstraintLayout container, two CompositionalInputTextView fields, a plain view, an included
 * section and a text view. The included section is not kept as a view: bind finds it by ID and
 * wraps it in its own ItemCopyrightLayoutBinding, so its children are reached through that nested
 * binding. Lookups run in a fixed order and stop at the first missing ID.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutProjectShareLayerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ai.cyvevia.video.editor.view.input.CompositionalInputTextView descContainer;

    /**
     * A field named inflate sits beside the static inflate methods. Java keeps fields and methods
     * in separate namespaces, so binding.inflate is this view and inflate(...) is the factory.
     */
    @NonNull
    public final View inflate;

    /**
     * A nested binding built from the view found under R.id.resourceContainer, not that view
     * itself.
     */
    @NonNull
    public final ItemCopyrightLayoutBinding resourceContainer;

    @NonNull
    public final ai.cyvevia.video.editor.view.input.CompositionalInputTextView titleContainer;

    @NonNull
    public final AppCompatTextView tvCreateAndShare;

    public LayoutProjectShareLayerBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgView, @NonNull ConstraintLayout clContainer, @NonNull ai.cyvevia.video.editor.view.input.CompositionalInputTextView descContainer, @NonNull View inflate, @NonNull ItemCopyrightLayoutBinding resourceContainer, @NonNull ai.cyvevia.video.editor.view.input.CompositionalInputTextView titleContainer, @NonNull AppCompatTextView tvCreateAndShare) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.clContainer = clContainer;
        this.descContainer = descContainer;
        this.inflate = inflate;
        this.resourceContainer = resourceContainer;
        this.titleContainer = titleContainer;
        this.tvCreateAndShare = tvCreateAndShare;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProjectShareLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProjectShareLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is a CoordinatorLayout. With attach set to false the parent only shapes the
        // root's layout params, until addView attaches it if requested.
        View root = inflater.inflate(R.layout.layout_project_share_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProjectShareLayerBinding bind(@NonNull View rootView) {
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
            ai.cyvevia.video.editor.view.input.CompositionalInputTextView descContainer = ViewBindings.findChildViewById(rootView, id);
            if (descContainer == null) {
                break missingId;
            }
            id = R.id.inflate;
            View inflate = ViewBindings.findChildViewById(rootView, id);
            if (inflate == null) {
                break missingId;
            }
            id = R.id.resourceContainer;
            View resourceContainer = ViewBindings.findChildViewById(rootView, id);
            if (resourceContainer == null) {
                break missingId;
            }
            // The nested bind runs before titleContainer and tvCreateAndShare are looked up, so
            // any exception it throws surfaces ahead of a missing-ID error for those two.
            ItemCopyrightLayoutBinding binding_resourceContainer = ItemCopyrightLayoutBinding.bind(resourceContainer);
            id = R.id.titleContainer;
            ai.cyvevia.video.editor.view.input.CompositionalInputTextView titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }
            id = R.id.tvCreateAndShare;
            AppCompatTextView tvCreateAndShare = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateAndShare == null) {
                break missingId;
            }
            // Casting the root to CoordinatorLayout is the last check. A root of a different type
            // throws ClassCastException only after every child, including the nested binding, has
            // been built.
            return new LayoutProjectShareLayerBinding((CoordinatorLayout) rootView, bgView, clContainer, descContainer, inflate, binding_resourceContainer, titleContainer, tvCreateAndShare);
        }
        // Example: with every view present except tvCreateAndShare, id is R.id.tvCreateAndShare at
        // the break, and the message ends with its package:id/tvCreateAndShare name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
