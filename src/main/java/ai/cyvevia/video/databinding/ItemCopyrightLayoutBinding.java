/*
 * Binds the item_copyright_layout row and holds its action view, its checkbox icon and an inner
 * container. Both inflate methods end in bind, which requires all three children and reports the
 * first missing one by its resource name.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemCopyrightLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View actionView;

    @NonNull
    public final ImageView checkboxIcon;

    /**
     * Found among the root's children rather than at the root, so it is a separate view from
     * rootView even though both are FrameLayouts.
     */
    @NonNull
    public final FrameLayout container;

    public ItemCopyrightLayoutBinding(@NonNull FrameLayout rootView, @NonNull View actionView, @NonNull ImageView checkboxIcon, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.checkboxIcon = checkboxIcon;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCopyrightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCopyrightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_copyright_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCopyrightLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path below, with id
        // still naming the missing view; for example, a missing checkboxIcon leaves id at
        // R.id.checkboxIcon, and container is never looked up.
        missingId: {
            id = R.id.actionView;
            View actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.checkboxIcon;
            ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkboxIcon == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            return new ItemCopyrightLayoutBinding((FrameLayout) rootView, actionView, checkboxIcon, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
