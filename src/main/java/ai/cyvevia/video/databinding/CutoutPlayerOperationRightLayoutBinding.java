/*
 * Binds the two image buttons of cutout_player_operation_right_layout, areaVisibleBt and
 * bgColorBt, to final fields on a binding rooted at a FrameLayout. inflate creates the tree and
 * delegates to bind, which resolves both ids in a fixed order and throws as soon as one is
 * missing.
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

public final class CutoutPlayerOperationRightLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView areaVisibleBt;

    @NonNull
    public final AppCompatImageView bgColorBt;

    public CutoutPlayerOperationRightLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView areaVisibleBt, @NonNull AppCompatImageView bgColorBt) {
        this.rootView = rootView;
        this.areaVisibleBt = areaVisibleBt;
        this.bgColorBt = bgColorBt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutPlayerOperationRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and never attaches, leaving the caller to
        // place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutPlayerOperationRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cutout_player_operation_right_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutPlayerOperationRightLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // areaVisibleBt is checked first, so when both views are absent the exception names
            // areaVisibleBt.
            id = R.id.areaVisibleBt;
            AppCompatImageView areaVisibleBt = ViewBindings.findChildViewById(rootView, id);
            if (areaVisibleBt == null) {
                break missingId;
            }
            id = R.id.bgColorBt;
            AppCompatImageView bgColorBt = ViewBindings.findChildViewById(rootView, id);
            if (bgColorBt == null) {
                break missingId;
            }
            // The cast assumes the layout's root element is a FrameLayout; a different root throws
            // ClassCastException here.
            return new CutoutPlayerOperationRightLayoutBinding((FrameLayout) rootView, areaVisibleBt, bgColorBt);
        }
        // Throws NullPointerException rather than returning null, so every binding returned by
        // bind has both image views resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
