/*
 * Wraps a label bar view that is already inflated and holds its colour view, icon and toggle.
 * There is no inflate method and the constructor is private, so bind is the only way to get an
 * instance. It throws with the missing view's resource name when any of the three children is
 * absent.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/** The linear speed panel's frame label bar (included as labelBar): the label's icon, its colour and the add/remove toggle. */
public final class LayoutLabelBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View labelColor;

    @NonNull
    public final ImageView labelIcon;

    @NonNull
    public final View labelToggle;

    /**
     * Private, so every instance goes through the lookups in bind.
     */
    private LayoutLabelBarBinding(@NonNull View rootView, @NonNull View labelColor, @NonNull ImageView labelIcon, @NonNull View labelToggle) {
        this.rootView = rootView;
        this.labelColor = labelColor;
        this.labelIcon = labelIcon;
        this.labelToggle = labelToggle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLabelBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.labelColor;
            View labelColor = ViewBindings.findChildViewById(rootView, id);
            if (labelColor == null) {
                break missingId;
            }
            id = R.id.labelIcon;
            ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
            if (labelIcon == null) {
                break missingId;
            }
            id = R.id.labelToggle;
            View labelToggle = ViewBindings.findChildViewById(rootView, id);
            if (labelToggle == null) {
                break missingId;
            }
            // The root stays a plain View with no cast, so any ViewGroup holding the three
            // children can be bound. A root that is not a ViewGroup finds no children and fails at
            // labelColor.
            return new LayoutLabelBarBinding(rootView, labelColor, labelIcon, labelToggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
