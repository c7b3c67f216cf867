/*
 * Binds activity_qr_scan to its ConstraintLayout root. It inflates with no parent and checks that
 * a fragment container child exists before building the binding.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ActivityQrScanBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ActivityQrScanBinding(
            @NonNull ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates activity_qr_scan; its fragment container must exist and its root is the binding's root. */
    @NonNull
    public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_qr_scan, null, false);
        // The container is only checked, not kept. A layout without it fails here with a
        // NullPointerException that names the ID.
        if (ViewBindings.findChildViewById(root, R.id.fragmentContainerView) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fragmentContainerView)));
        }
        // The layout's top element must be a ConstraintLayout for this cast to succeed.
        return new ActivityQrScanBinding((ConstraintLayout) root);
    }
}
