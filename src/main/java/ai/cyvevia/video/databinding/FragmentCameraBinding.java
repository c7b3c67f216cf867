/*
 * Wraps the inflated camera screen layout so callers reach its border image, cancel control, notch
 * and preview surface through typed fields instead of repeated lookups. Both inflate methods end
 * in bind, and bind can also be called on a root the caller already has. bind checks that each of
 * the four child views exists and only then builds the object, so a returned binding holds a
 * FrameLayout root and four views that were all found.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentCameraBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView borderImage;

    @NonNull
    public final View cancel;

    @NonNull
    public final View notch;

    @NonNull
    public final SurfaceView preview;

    public FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView borderImage, @NonNull View cancel, @NonNull View notch, @NonNull SurfaceView preview) {
        this.rootView = rootView;
        this.borderImage = borderImage;
        this.cancel = cancel;
        this.notch = notch;
        this.preview = preview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout parameters from it, but
        // false keeps the root unattached. Attaching is done by hand just below, so when
        // attachToParent is true the parent must not be null.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when one fails and the block is left, id still names
        // the first missing view and the later views are never looked up.
        missingId: {
            id = R.id.borderImage;
            AppCompatImageView borderImage = ViewBindings.findChildViewById(rootView, id);
            if (borderImage == null) {
                break missingId;
            }
            id = R.id.cancel;
            View cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.notch;
            View notch = ViewBindings.findChildViewById(rootView, id);
            if (notch == null) {
                break missingId;
            }
            id = R.id.preview;
            SurfaceView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root given to bind is not a FrameLayout.
            return new FragmentCameraBinding((FrameLayout) rootView, borderImage, cancel, notch, preview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
