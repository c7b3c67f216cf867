/*
 * Binds the two color views and the RecyclerView of shape_panel_layout. bind() keeps whatever view
 * it is given as the root, with no cast. It checks colorChooser, colorPen and recyclerView in that
 * order and throws on the first one absent.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ShapePanelLayoutBinding implements ViewBinding {
    /**
     * The view the layout was bound from: ShapeListPanel inflates the layout into itself and binds
     * the panel (the inflater gives back the parent when it attaches), so the root is any view.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final View colorChooser;

    @NonNull
    public final View colorPen;

    @NonNull
    public final RecyclerView recyclerView;

    public ShapePanelLayoutBinding(@NonNull View rootView, @NonNull View colorChooser, @NonNull View colorPen, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.colorChooser = colorChooser;
        this.colorPen = colorPen;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShapePanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShapePanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root. A given parent only
        // supplies layout params until the addView below attaches the root.
        View root = inflater.inflate(R.layout.shape_panel_layout, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShapePanelLayoutBinding bind(@NonNull View rootView) {
        // Set to each ID before its lookup, so the failure path knows which ID to name.
        int id;
        missingId: {
            id = R.id.colorChooser;
            View colorChooser = ViewBindings.findChildViewById(rootView, id);
            if (colorChooser == null) {
                break missingId;
            }
            id = R.id.colorPen;
            View colorPen = ViewBindings.findChildViewById(rootView, id);
            if (colorPen == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // The result is assigned as RecyclerView, so a view with this ID of another class
            // fails here with ClassCastException.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new ShapePanelLayoutBinding(rootView, colorChooser, colorPen, recyclerView);
        }
        // Only the first missing ID is named: with colorPen and recyclerView both absent, the
        // message ends in id/colorPen.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
