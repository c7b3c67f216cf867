/*
 * Binds activity_main: a FrameLayout root with a required FrameLayout child. The one-argument
 * inflate passes a null parent and no attach. The three-argument inflate inflates unattached and
 * adds the root to the parent only when asked. Both end in bind, which finds the child and throws
 * when it is missing.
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

public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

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

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Searches the root's child views for the ID, and a null result means the layout lacks it.
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentLayout));
        }
        // Casting requires the layout's top element to be a FrameLayout.
        return new ActivityMainBinding((FrameLayout) rootView, contentLayout);
    }
}
