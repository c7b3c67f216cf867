/*
 * Binds view_material_package_mask: a FrameLayout root holding two image views and an animation
 * view. inflate creates the layout unattached and can then add it to a parent. bind() checks
 * ivRetry, ivSelector and lvLoading in that order and throws, naming the first one missing.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ViewMaterialPackageMaskBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivRetry;

    @NonNull
    public final AppCompatImageView ivSelector;

    @NonNull
    public final LottieAnimationView lvLoading;

    public ViewMaterialPackageMaskBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivRetry, @NonNull AppCompatImageView ivSelector, @NonNull LottieAnimationView lvLoading) {
        this.rootView = rootView;
        this.ivRetry = ivRetry;
        this.ivSelector = ivSelector;
        this.lvLoading = lvLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMaterialPackageMaskBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is created detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMaterialPackageMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root itself, which bind() needs,
        // rather than parent.
        View root = inflater.inflate(R.layout.view_material_package_mask, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMaterialPackageMaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivRetry;
            AppCompatImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
            if (ivRetry == null) {
                break missingId;
            }
            id = R.id.ivSelector;
            AppCompatImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
            if (ivSelector == null) {
                break missingId;
            }
            id = R.id.lvLoading;
            // Assigned as LottieAnimationView, so this ID must belong to that class or the
            // assignment throws ClassCastException.
            LottieAnimationView lvLoading = ViewBindings.findChildViewById(rootView, id);
            if (lvLoading == null) {
                break missingId;
            }
            // Reached only when all three views are found; the root must be a FrameLayout for the
            // cast.
            return new ViewMaterialPackageMaskBinding((FrameLayout) rootView, ivRetry, ivSelector, lvLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
