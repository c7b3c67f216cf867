/*
 * Binds layout_camera_list: a ConstraintLayout root with a TextView, a FrameLayout, a
 * RecyclerView, a plain view and an ImageView. inflate builds the tree and passes it to bind. bind
 * resolves the five children in order and either returns a binding holding them or throws a
 * NullPointerException naming the first id not found. The binding only stores references; nothing
 * here sets the RecyclerView's adapter or layout manager.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutCameraListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView actionCameraName;

    @NonNull
    public final FrameLayout actionContainer;

    @NonNull
    public final RecyclerView cameraList;

    /**
     * Typed as View, so any widget with this id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView expandIcon;

    public LayoutCameraListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionCameraName, @NonNull FrameLayout actionContainer, @NonNull RecyclerView cameraList, @NonNull View divider, @NonNull ImageView expandIcon) {
        this.rootView = rootView;
        this.actionCameraName = actionCameraName;
        this.actionContainer = actionContainer;
        this.cameraList = cameraList;
        this.divider = divider;
        this.expandIcon = expandIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCameraListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing over the parent lets the inflater give the root layout params that match the
        // parent while keeping it detached. Attachment is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_camera_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the field order, so with cameraList and divider both absent the error
        // names cameraList.
        missingId: {
            id = R.id.actionCameraName;
            TextView actionCameraName = ViewBindings.findChildViewById(rootView, id);
            if (actionCameraName == null) {
                break missingId;
            }
            id = R.id.actionContainer;
            FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }
            id = R.id.cameraList;
            RecyclerView cameraList = ViewBindings.findChildViewById(rootView, id);
            if (cameraList == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.expandIcon;
            ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs after all five lookups, so a root of another type
            // fails with ClassCastException instead of the missing-view error.
            return new LayoutCameraListBinding((ConstraintLayout) rootView, actionCameraName, actionContainer, cameraList, divider, expandIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
