/*
 * bind checks that eight children exist under rootView, then keeps five of them with the root:
 * closeBtn, progressText, rotationBg, textTime and topDistance. The logo, textBg and textNotClose
 * views must be present for bind to succeed, but no field keeps them.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

public final class OutputLoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CyveviaButton closeButton;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final AppCompatImageView rotationBackground;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View topDistanceView;

    public OutputLoadingLayoutBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CyveviaButton closeButton, @NonNull TextView progressText,
            @NonNull AppCompatImageView rotationBackground, @NonNull TextView timeText,
            @NonNull View topDistanceView) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.progressText = progressText;
        this.rotationBackground = rotationBackground;
        this.timeText = timeText;
        this.topDistanceView = topDistanceView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OutputLoadingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup runs in order and breaks out of this labelled block on the first null,
        // leaving id set to that view's id for the error after it.
        missingId: {
            id = R.id.closeBtn;
            CyveviaButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.rotationBg;
            AppCompatImageView rotationBackground = ViewBindings.findChildViewById(rootView, id);
            if (rotationBackground == null) {
                break missingId;
            }

            id = R.id.textBg;
            AppCompatImageView textBackground = ViewBindings.findChildViewById(rootView, id);
            if (textBackground == null) {
                break missingId;
            }

            id = R.id.textNotClose;
            TextView textNotClose = ViewBindings.findChildViewById(rootView, id);
            if (textNotClose == null) {
                break missingId;
            }

            id = R.id.textTime;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // topDistance is typed as plain View, so any view type with this id satisfies the
            // lookup.
            id = R.id.topDistance;
            View topDistanceView = ViewBindings.findChildViewById(rootView, id);
            if (topDistanceView == null) {
                break missingId;
            }

            // Only now is rootView cast, so a missing child is reported before a wrong root type;
            // a root that is not a ConstraintLayout fails here with ClassCastException.
            return new OutputLoadingLayoutBinding((ConstraintLayout) rootView, closeButton,
                    progressText, rotationBackground, timeText, topDistanceView);
        }
        // The numeric id is turned into its resource name so the exception names the view the
        // layout lacks; if closeBtn is absent, that id is the one reported.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
