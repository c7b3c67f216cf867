/*
 * Binds the item_build_in_curve_points row: inflate builds the view tree, attaches it to the
 * parent only on request, and requires a pointText child, which both pointText and tvName then
 * refer to.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemBuildInCurvePointsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView pointText;
    /** The item's name: the same view as pointText. */
    public final TextView tvName;

    public ItemBuildInCurvePointsBinding(
            FrameLayout rootView,
            TextView pointText) {
        this.rootView = rootView;
        this.pointText = pointText;
        this.tvName = pointText;
    }

    /** Inflates item_build_in_curve_points; a layout without pointText throws NullPointerException. */
    public static ItemBuildInCurvePointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the item's own root rather than the parent,
        // while the parent still supplies layout params; the attaching is done by hand just below.
        View root = inflater.inflate(ai.cyvevia.video.R.layout.item_build_in_curve_points, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        TextView pointText = root.findViewById(ai.cyvevia.video.R.id.pointText);
        if (pointText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ai.cyvevia.video.R.id.pointText));
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new ItemBuildInCurvePointsBinding((FrameLayout) root, pointText);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
