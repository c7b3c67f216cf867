package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method, so the caller must supply the root LinearLayout and the numberText view
 * directly.
 */
public final class SuperResolutionNumberViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView numberText;

    public SuperResolutionNumberViewBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView numberText) {
        this.rootLayout = rootLayout;
        this.numberText = numberText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
