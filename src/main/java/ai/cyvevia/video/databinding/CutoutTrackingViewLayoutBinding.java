/*
 * Binds the single stopLayout child of cutout_tracking_view_layout to a final field, with the
 * layout's root FrameLayout kept as rootView. inflate builds the tree and hands it to bind, which
 * throws if stopLayout cannot be found below the root.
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

public final class CutoutTrackingViewLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * A second FrameLayout nested inside the root. bind finds it by R.id.stopLayout and refuses to
     * build the binding without it.
     */
    @NonNull
    public final FrameLayout stopLayout;

    public CutoutTrackingViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout stopLayout) {
        this.rootView = rootView;
        this.stopLayout = stopLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutTrackingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutTrackingViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the inflated root layout params suited to
        // parent without adding it; addView below does the attaching.
        View root = inflater.inflate(R.layout.cutout_tracking_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutTrackingViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, the break path can only report R.id.stopLayout.
        missingId: {
            id = R.id.stopLayout;
            FrameLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
            if (stopLayout == null) {
                break missingId;
            }
            return new CutoutTrackingViewLayoutBinding((FrameLayout) rootView, stopLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
