/*
 * Binds activity_web_view, whose root is a FragmentContainerView. inflate uses no parent and
 * passes the result to bind, which only casts and stores the root.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;

import ai.cyvevia.video.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebViewBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView rootView;

    public ActivityWebViewBinding(
            @NonNull FragmentContainerView rootView
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_web_view, null, false));
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // No child lookup is made, so bind fails only when the view passed in is not a
        // FragmentContainerView, and then with ClassCastException.
        return new ActivityWebViewBinding((FragmentContainerView) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
