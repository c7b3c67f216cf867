package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method, so the caller must supply the root LinearLayout and the resolution view
 * directly.
 */
public final class SuperResolutionNumberViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView resolution;

    public SuperResolutionNumberViewBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView resolution) {
        this.rootLayout = rootLayout;
        this.resolution = resolution;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
