/*
 * bind resolves a dot image, a Space and three text views (new-sign, coming-soon and right text)
 * under a LinearLayout root, and wraps them with the root in a binding. The constructor is public,
 * so callers may also build one from views they already hold.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVipRightItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView dotImage;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView newSignText;

    @NonNull
    public final TextView comingSoonText;

    @NonNull
    public final TextView rightText;

    public LayoutVipRightItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView dotImage, @NonNull Space spacer, @NonNull TextView newSignText,
            @NonNull TextView comingSoonText, @NonNull TextView rightText) {
        this.rootLayout = rootLayout;
        this.dotImage = dotImage;
        this.spacer = spacer;
        this.newSignText = newSignText;
        this.comingSoonText = comingSoonText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutVipRightItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and break out on the first null with id still naming it, so
        // only the first missing child is reported.
        missingId: {
            id = R.id.imgDot;
            ImageView dotImage = ViewBindings.findChildViewById(rootView, id);
            if (dotImage == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tvNewSign;
            TextView newSignText = ViewBindings.findChildViewById(rootView, id);
            if (newSignText == null) {
                break missingId;
            }

            id = R.id.txtComingSoon;
            TextView comingSoonText = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonText == null) {
                break missingId;
            }

            id = R.id.txtRight;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // Reaching here means all five children were found; the cast then requires rootView
            // itself to be a LinearLayout or throws ClassCastException.
            return new LayoutVipRightItemBinding((LinearLayout) rootView, dotImage, spacer,
                    newSignText, comingSoonText, rightText);
        }
        // getResourceName maps the failing id to its full resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
