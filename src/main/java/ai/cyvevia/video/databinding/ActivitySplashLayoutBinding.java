/*
 * Binds activity_splash_layout: a FrameLayout root holding a required ImageView. Inflation always
 * runs unattached, and the root is added to the parent afterwards only when asked. bind then looks
 * the image up by ID and throws a NullPointerException naming the ID if it is absent, so the
 * binding never holds a null image.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ActivitySplashLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView splashImage;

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

    @NonNull
    public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash_layout, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashLayoutBinding bind(@NonNull View rootView) {
        ImageView splashImage = ViewBindings.findChildViewById(rootView, R.id.splashImage);
        if (splashImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.splashImage));
        }
        // Casting the root requires the layout's top element to be a FrameLayout.
        return new ActivitySplashLayoutBinding((FrameLayout) rootView, splashImage);
    }
}
