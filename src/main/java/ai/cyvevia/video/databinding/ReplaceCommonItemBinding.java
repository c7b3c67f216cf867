package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rootLayout and containerLayout refer to the same root view, because bind fills both from
 * rootView.
 */
public final class ReplaceCommonItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final LinearLayout cutIndicator;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView imageIndicator;

    @NonNull
    public final View maskView;

    @NonNull
    public final ConstraintLayout containerLayout;

    public ReplaceCommonItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backgroundImage, @NonNull LinearLayout cutIndicator,
            @NonNull ImageView deleteButton, @NonNull TextView durationText,
            @NonNull ImageView imageIndicator, @NonNull View maskView,
            @NonNull ConstraintLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.cutIndicator = cutIndicator;
        this.deleteButton = deleteButton;
        this.durationText = durationText;
        this.imageIndicator = imageIndicator;
        this.maskView = maskView;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Looks up six required children in order and throws on the first one absent. containerLayout
     * is not looked up, because findChildViewById searches below rootView and would not match the
     * root itself.
     */
    @NonNull
    public static ReplaceCommonItemBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so the exception names the child whose lookup returned
        // null.
        int id;
        missingId: {
            id = R.id.background;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.cutIndicator;
            LinearLayout cutIndicator = ViewBindings.findChildViewById(rootView, id);
            if (cutIndicator == null) {
                break missingId;
            }

            id = R.id.deleteBtn;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.durationTv;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.imageIndicator;
            ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imageIndicator == null) {
                break missingId;
            }

            id = R.id.mask;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            // Uses the root itself as the container, so containerLayout and rootLayout are one
            // object. Both casts throw ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            return new ReplaceCommonItemBinding((ConstraintLayout) rootView, backgroundImage,
                    cutIndicator, deleteButton, durationText, imageIndicator, maskView,
                    containerLayout);
        }
        // Only a break reaches this point, so id is the first required child that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
