package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the ConstraintLayout passed in.
 */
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
        // Returns the view passed to the constructor.
        return rootView;
    }
}
