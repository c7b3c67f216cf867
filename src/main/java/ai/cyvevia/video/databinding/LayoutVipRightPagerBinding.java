/*
 * Gives typed access to the layout_vip_right_pager layout: a RecyclerView, a grade label and an
 * icon inside a FrameLayout root. The inflate methods create the layout and pass its root to bind.
 * bind checks the three IDs and builds the holder only if all are present; otherwise it throws,
 * naming the first missing one. The order of those checks differs from the order in which the
 * fields are declared, and the check order is what decides which name a failure reports.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutVipRightPagerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvVipRights;

    @NonNull
    public final TextView txtVipGradeLabel;

    @NonNull
    public final ImageView ivRightsIcon;

    public LayoutVipRightPagerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvVipRights, @NonNull TextView txtVipGradeLabel, @NonNull ImageView ivRightsIcon) {
        // The assignments do not follow the order of the parameters, but this has no effect. Each
        // final field is set once from its own parameter, and none reads another.
        this.ivRightsIcon = ivRightsIcon;
        this.txtVipGradeLabel = txtVipGradeLabel;
        this.rootView = rootView;
        this.rvVipRights = rvVipRights;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipRightPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container layout params apply to the root until a caller attaches
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipRightPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater, so the call returns the new root itself. With
        // attachToParent true, the parent must be non-null for the manual addView.
        View root = inflater.inflate(R.layout.layout_vip_right_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipRightPagerBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run as rvVipRights, then txtVipGradeLabel, then ivRightsIcon. If both the
        // label and the icon are absent, the message names txtVipGradeLabel, because the block
        // exits at the second step.
        missingId: {
            id = R.id.rvVipRights;
            RecyclerView rvVipRights = ViewBindings.findChildViewById(rootView, id);
            if (rvVipRights == null) {
                break missingId;
            }
            id = R.id.txtVipGradeLabel;
            TextView txtVipGradeLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtVipGradeLabel == null) {
                break missingId;
            }
            id = R.id.ivRightsIcon;
            ImageView ivRightsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRightsIcon == null) {
                break missingId;
            }
            // The holder is built only after all three lookups have succeeded, and the cast
            // requires the root to be a FrameLayout.
            return new LayoutVipRightPagerBinding((FrameLayout) rootView, rvVipRights, txtVipGradeLabel, ivRightsIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
