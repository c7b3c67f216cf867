/*
 * Builds a holder for the item_preset layout, whose root is a ConstraintLayout. Its eleven
 * children include TextViews, ShapeableImageViews, an AppCompatImageView, a LottieAnimationView,
 * AppCompatTextViews and two plain Views. Both inflate overloads create the tree and hand it to
 * bind. bind checks every child in declaration order; only when all eleven exist does it call the
 * constructor, and otherwise it throws, naming the first one absent. Each field is the camel-case
 * form of a snake-case layout id.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemPresetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView frameCount;

    /**
     * icon and stateMask are both ShapeableImageView, the Material image view that clips to a
     * shape.
     */
    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final AppCompatImageView ivRetry;

    /**
     * Typed as LottieAnimationView, so callers can drive Lottie playback on it directly; bind
     * throws ClassCastException if the view under lv_loading is not that class.
     */
    @NonNull
    public final LottieAnimationView lvLoading;

    @NonNull
    public final TextView newBadge;

    /**
     * presetDisabled and presetSelected are plain Views, so any view class under those ids passes
     * bind.
     */
    @NonNull
    public final View presetDisabled;

    @NonNull
    public final TextView presetName;

    @NonNull
    public final View presetSelected;

    @NonNull
    public final AppCompatTextView selectedSvipLabel;

    @NonNull
    public final ShapeableImageView stateMask;

    @NonNull
    public final AppCompatTextView svipLabel;

    public ItemPresetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView frameCount, @NonNull ShapeableImageView icon, @NonNull AppCompatImageView ivRetry, @NonNull LottieAnimationView lvLoading, @NonNull TextView newBadge, @NonNull View presetDisabled, @NonNull TextView presetName, @NonNull View presetSelected, @NonNull AppCompatTextView selectedSvipLabel, @NonNull ShapeableImageView stateMask, @NonNull AppCompatTextView svipLabel) {
        this.rootView = rootView;
        this.frameCount = frameCount;
        this.icon = icon;
        this.ivRetry = ivRetry;
        this.lvLoading = lvLoading;
        this.newBadge = newBadge;
        this.presetDisabled = presetDisabled;
        this.presetName = presetName;
        this.presetSelected = presetSelected;
        this.selectedSvipLabel = selectedSvipLabel;
        this.stateMask = stateMask;
        this.svipLabel = svipLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach off lets the inflater build matching layout params.
        // Attaching is done below and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetBinding bind(@NonNull View rootView) {
        // The labeled block makes each null lookup jump to the error path with id still set. For
        // example, if frame_count through new_badge are found but preset_disabled is absent, the
        // five later ids are never searched for and the message names preset_disabled.
        int id;
        missingId: {
            // Field names differ from ids here: the id frame_count fills frameCount, iv_retry
            // fills ivRetry, and the same pattern holds for every lookup below.
            id = R.id.frame_count;
            TextView frameCount = ViewBindings.findChildViewById(rootView, id);
            if (frameCount == null) {
                break missingId;
            }
            id = R.id.icon;
            // The lookup is generic and casts at assignment, so a plain ImageView under icon
            // throws ClassCastException instead of counting as missing.
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.iv_retry;
            AppCompatImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
            if (ivRetry == null) {
                break missingId;
            }
            id = R.id.lv_loading;
            LottieAnimationView lvLoading = ViewBindings.findChildViewById(rootView, id);
            if (lvLoading == null) {
                break missingId;
            }
            id = R.id.new_badge;
            TextView newBadge = ViewBindings.findChildViewById(rootView, id);
            if (newBadge == null) {
                break missingId;
            }
            id = R.id.preset_disabled;
            View presetDisabled = ViewBindings.findChildViewById(rootView, id);
            if (presetDisabled == null) {
                break missingId;
            }
            id = R.id.preset_name;
            TextView presetName = ViewBindings.findChildViewById(rootView, id);
            if (presetName == null) {
                break missingId;
            }
            id = R.id.preset_selected;
            View presetSelected = ViewBindings.findChildViewById(rootView, id);
            if (presetSelected == null) {
                break missingId;
            }
            id = R.id.selected_svip_label;
            AppCompatTextView selectedSvipLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectedSvipLabel == null) {
                break missingId;
            }
            id = R.id.state_mask;
            ShapeableImageView stateMask = ViewBindings.findChildViewById(rootView, id);
            if (stateMask == null) {
                break missingId;
            }
            id = R.id.svip_label;
            AppCompatTextView svipLabel = ViewBindings.findChildViewById(rootView, id);
            if (svipLabel == null) {
                break missingId;
            }
            // Requires the inflated root to be a ConstraintLayout; the argument order must match
            // the constructor's parameter order, since several parameters share a type.
            return new ItemPresetBinding((ConstraintLayout) rootView, frameCount, icon, ivRetry, lvLoading, newBadge, presetDisabled, presetName, presetSelected, selectedSvipLabel, stateMask, svipLabel);
        }
        // getResourceName gives the package:type/entry name for the failing id, including its
        // snake-case entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
