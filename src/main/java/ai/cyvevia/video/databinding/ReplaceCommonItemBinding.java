/*
 * bind finds six required children under a ConstraintLayout root and wraps them, and since the
 * constructor is private, bind is the only way to obtain an instance here. Four of the children
 * are typed as plain View, so bind places no type demand on them beyond having the right id.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One replace slot (replace_common_item.xml): the thumbnail, its duration text, the cut mark, the
 * delete button, the play mark and the photo-grid times indicator.
 */
public final class ReplaceCommonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View deleteLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View playTriggerIcon;

    @NonNull
    public final View slashIcon;

    @NonNull
    public final View timesIndicator;

    /**
     * Private, so every instance comes from bind with the views already checked non-null.
     */
    private ReplaceCommonItemBinding(@NonNull ConstraintLayout rootView, @NonNull View deleteLayout,
            @NonNull TextView durationText, @NonNull ImageView imageView, @NonNull View playTriggerIcon,
            @NonNull View slashIcon, @NonNull View timesIndicator) {
        this.rootView = rootView;
        this.deleteLayout = deleteLayout;
        this.durationText = durationText;
        this.imageView = imageView;
        this.playTriggerIcon = playTriggerIcon;
        this.slashIcon = slashIcon;
        this.timesIndicator = timesIndicator;
    }

    /**
     * getRoot narrows the return type to ConstraintLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplaceCommonItemBinding bind(@NonNull View rootView) {
        int id;
        // Children are looked up in order, and the first null breaks out here, leaving id on the
        // missing one; for example, if durationText is absent, the error names that id and the
        // later lookups never run.
        missingId: {
            id = R.id.deleteLayout;
            View deleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteLayout == null) {
                break missingId;
            }
            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.playTriggerIcon;
            View playTriggerIcon = ViewBindings.findChildViewById(rootView, id);
            if (playTriggerIcon == null) {
                break missingId;
            }
            id = R.id.slashIcon;
            View slashIcon = ViewBindings.findChildViewById(rootView, id);
            if (slashIcon == null) {
                break missingId;
            }
            id = R.id.timesIndicator;
            View timesIndicator = ViewBindings.findChildViewById(rootView, id);
            if (timesIndicator == null) {
                break missingId;
            }
            // The cast happens after all six lookups succeed, so a root that is not a
            // ConstraintLayout raises ClassCastException only once every child is found.
            return new ReplaceCommonItemBinding((ConstraintLayout) rootView, deleteLayout, durationText,
                    imageView, playTriggerIcon, slashIcon, timesIndicator);
        }
        // missingId here is the resource name string, separate from the block label of the same
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
