/*
 * Holds the inflated activity_album layout, whose root is a FragmentContainerView exposed under
 * two field names. Both inflate variants go through the three-argument form, which inflates
 * without attaching and then attaches by hand if asked.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ai.cyvevia.video.R;

public final class ActivityAlbumBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView rootView;

    /** The root, under the name the activity uses. */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ActivityAlbumBinding(
            @NonNull FragmentContainerView rootView
    ) {
        this.rootView = rootView;
        // Both fields point at the same view, so no separate child lookup is made.
        this.fragmentContainer = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The top element of the layout must be a FragmentContainerView, or the cast throws
        // ClassCastException.
        return new ActivityAlbumBinding((FragmentContainerView) root);
    }
}
