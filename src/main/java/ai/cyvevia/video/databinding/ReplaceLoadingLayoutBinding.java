/*
 * Binds the replace_loading_layout views: a cancel view, a CoverProgressView and three text views
 * under a ViewGroup root. inflate creates the layout and passes its root to bind(). bind() checks
 * five IDs in order and throws on the first one absent; the constructor only stores what it is
 * given.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import ai.cyvevia.video.album.view.loading.CoverProgressView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ReplaceLoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final View cancel;

    @NonNull
    public final CoverProgressView coverView;

    @NonNull
    public final AppCompatTextView progress;

    @NonNull
    public final AppCompatTextView tips;

    @NonNull
    public final AppCompatTextView title;

    public ReplaceLoadingLayoutBinding(@NonNull ViewGroup rootView, @NonNull View cancel, @NonNull CoverProgressView coverView, @NonNull AppCompatTextView progress, @NonNull AppCompatTextView tips, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.coverView = coverView;
        this.progress = progress;
        this.tips = tips;
        this.title = title;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplaceLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the new root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplaceLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root rather than parent, which
        // is what bind() needs. Attaching happens afterwards through addView.
        View root = inflater.inflate(R.layout.replace_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplaceLoadingLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; the code after the block reads it when a lookup fails.
        int id;
        missingId: {
            id = R.id.cancel;
            View cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.coverView;
            // The found view is assigned as CoverProgressView, so the layout must declare
            // coverView as that class or this assignment throws ClassCastException.
            CoverProgressView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }
            id = R.id.progress;
            AppCompatTextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.tips;
            AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only if all five lookups succeed; the root must be a ViewGroup for the cast.
            return new ReplaceLoadingLayoutBinding((ViewGroup) rootView, cancel, coverView, progress, tips, title);
        }
        // Reports only the first missing view: when coverView exists but progress does not, the
        // message ends in id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
