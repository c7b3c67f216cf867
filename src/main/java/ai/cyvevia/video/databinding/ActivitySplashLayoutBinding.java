package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Root FrameLayout plus the splash image inside it.
 */
public final class ActivitySplashLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView splashImage;

    /**
     * The root must be passed first and the image second.
     */
    public ActivitySplashLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView splashImage
    ) {
        this.rootView = rootView;
        this.splashImage = splashImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
