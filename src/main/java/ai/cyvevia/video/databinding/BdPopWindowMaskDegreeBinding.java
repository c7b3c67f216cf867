/*
 * Wraps the mask-degree pop-window layout, whose root is a FrameLayout with no child views bound,
 * so the binding holds only that root.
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

public final class BdPopWindowMaskDegreeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public BdPopWindowMaskDegreeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BdPopWindowMaskDegreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BdPopWindowMaskDegreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent, when non-null, only shapes the root's layout params.
        // addView below attaches the root when asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.bd_pop_window_mask_degree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BdPopWindowMaskDegreeBinding bind(@NonNull View rootView) {
        // With no child IDs to look up, this null test is the only check here. A root that is not
        // a FrameLayout fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new BdPopWindowMaskDegreeBinding((FrameLayout) rootView);
    }
}
