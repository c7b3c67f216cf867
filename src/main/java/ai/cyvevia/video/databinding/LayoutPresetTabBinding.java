/*
 * Binds layout_preset_tab, a LinearLayout holding a badge view, a divider view and a title text
 * view. Only the three-argument inflate is offered, so callers always choose a parent and an
 * attach flag. bind then resolves the three children in order.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutPresetTabBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as a plain View, so only View methods such as visibility are available without a cast.
     */
    @NonNull
    public final View badge;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    public LayoutPresetTabBinding(@NonNull LinearLayout rootView, @NonNull View badge, @NonNull View divider, @NonNull TextView title) {
        this.rootView = rootView;
        this.badge = badge;
        this.divider = divider;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPresetTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_preset_tab, parent, false);
        // When attachToParent is true the root is added after parent's existing children; parent
        // must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPresetTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.badge;
            View badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other type throws ClassCastException once all
            // three children have been found.
            return new LayoutPresetTabBinding((LinearLayout) rootView, badge, divider, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
