/*
 * Wraps the three views of the cloud space bar so callers reach them as typed fields instead of
 * repeated lookups. There is no inflate method here: bind is handed a root that already holds the
 * views, finds each one by id in a fixed order, and either returns a binding with all three set or
 * throws on the first one it cannot find.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * The cloud space bar (layout_cloud_space, a merge layout that CloudSpaceView inflates into
 * itself): its title, its "used / total" text and its bar.
 */
public final class LayoutCloudSpaceBinding implements ViewBinding {
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView usageText;

    @NonNull
    public final ProgressBar progressBar;

    public LayoutCloudSpaceBinding(@NonNull ViewGroup rootView, @NonNull TextView titleText, @NonNull TextView usageText, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.usageText = usageText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** Binds the views that layout_cloud_space put into [rootView]. */
    @NonNull
    public static LayoutCloudSpaceBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the view that
        // was absent; with titleText present but usageText absent, the exception names usageText
        // and progressBar is never searched.
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.usageText;
            TextView usageText = ViewBindings.findChildViewById(rootView, id);
            if (usageText == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast requires rootView to be a ViewGroup; any other View makes this line throw
            // ClassCastException, even after all three lookups succeed.
            return new LayoutCloudSpaceBinding((ViewGroup) rootView, titleText, usageText, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
