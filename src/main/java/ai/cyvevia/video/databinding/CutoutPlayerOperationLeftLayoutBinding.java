/*
 * Binds the redo and undo image buttons of cutout_player_operation_left_layout to final fields on
 * a FrameLayout-rooted binding. Inflation and binding follow two steps: inflate builds the tree,
 * then bind resolves each id in order and throws if any is absent, naming the missing id.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class CutoutPlayerOperationLeftLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView redoBt;

    @NonNull
    public final AppCompatImageView undoBt;

    public CutoutPlayerOperationLeftLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView redoBt, @NonNull AppCompatImageView undoBt) {
        this.rootView = rootView;
        this.redoBt = redoBt;
        this.undoBt = undoBt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutPlayerOperationLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutPlayerOperationLeftLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only consulted for layout params here. The view joins parent through addView
        // just below, and only when attachToParent is set.
        View root = inflater.inflate(R.layout.cutout_player_operation_left_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutPlayerOperationLeftLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.redoBt;
            // findChildViewById is generic, so if the view with this id is not an
            // AppCompatImageView, the implicit cast on assignment throws ClassCastException rather
            // than yielding null.
            AppCompatImageView redoBt = ViewBindings.findChildViewById(rootView, id);
            if (redoBt == null) {
                break missingId;
            }
            id = R.id.undoBt;
            AppCompatImageView undoBt = ViewBindings.findChildViewById(rootView, id);
            if (undoBt == null) {
                break missingId;
            }
            return new CutoutPlayerOperationLeftLayoutBinding((FrameLayout) rootView, redoBt, undoBt);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
