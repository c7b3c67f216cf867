/*
 * Binds dialog_interpolation_cut to a LinearLayout root holding an image close button, a
 * CyveviaButton confirm button and a ToggleButton. inflate creates the layout with no parent and
 * looks up all three children before checking any of them. It builds the binding only when every
 * child is present, so each field is non-null.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

/**
 * Keeps the root layout, the close and confirm buttons and the toggle button.
 */
public final class DialogInterpolationCutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeBt;

    @NonNull
    public final CyveviaButton confirmBt;

    @NonNull
    public final ToggleButton toggleButton;

    public DialogInterpolationCutBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView closeBt,
            @NonNull CyveviaButton confirmBt,
            @NonNull ToggleButton toggleButton
    ) {
        // The rootView argument is stored as rootLayout, which is the view getRoot returns.
        this.rootLayout = rootView;
        this.closeBt = closeBt;
        this.confirmBt = confirmBt;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates dialog_interpolation_cut; a missing child view throws NullPointerException. */
    @NonNull
    public static DialogInterpolationCutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back unattached.
        View root = inflater.inflate(R.layout.dialog_interpolation_cut, null, false);
        AppCompatImageView closeBt = ViewBindings.findChildViewById(root, R.id.closeBt);
        CyveviaButton confirmBt = ViewBindings.findChildViewById(root, R.id.confirmBt);
        ToggleButton toggleButton = ViewBindings.findChildViewById(root, R.id.toggleButton);
        // One check covers all three lookups, so the message names the layout but not which ID was
        // missing.
        if (closeBt == null || confirmBt == null || toggleButton == null) {
            throw new NullPointerException("Missing required view in dialog_interpolation_cut");
        }
        // The top element of the layout must be a LinearLayout, or the cast throws.
        return new DialogInterpolationCutBinding((LinearLayout) root, closeBt, confirmBt, toggleButton);
    }
}
