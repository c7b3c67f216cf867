package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both fields are FrameLayouts, so swapping the arguments still compiles.
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * The root must be the first argument and the content layout the second, because the compiler
     * cannot catch a swap.
     */
    public ActivityMainBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout contentLayout
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
