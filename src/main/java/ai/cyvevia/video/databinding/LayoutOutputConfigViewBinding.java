/*
 * Binds the output config panel from any root View: bind checks four child ids in order, throws
 * NullPointerException naming the first one missing, and stores the resolution picker and both
 * text views alongside the root.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;
import ai.cyvevia.video.initialize.widget.ParamsPickerView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutOutputConfigViewBinding implements ViewBinding {
    public final View rootView;

    public final ParamsPickerView resolutionPicker;

    public final TextView resolutionText;

    public final TextView warningText;

    public LayoutOutputConfigViewBinding(View rootView, ParamsPickerView resolutionPicker, TextView resolutionText, TextView warningText) {
        this.rootView = rootView;
        this.resolutionPicker = resolutionPicker;
        this.resolutionText = resolutionText;
        this.warningText = warningText;
    }

    public static LayoutOutputConfigViewBinding bind(View rootView) {
        int id;
        // Each id is set before its lookup, so if a lookup returns null, control leaves the block
        // with id still naming that view.
        missingId: {
            // bottomContainer must exist for bind to succeed, but it is not kept in a field.
            id = R.id.bottomContainer;
            FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer != null) {
                id = R.id.resolutionPickerView;
                ParamsPickerView resolutionPickerView = ViewBindings.findChildViewById(rootView, id);
                if (resolutionPickerView != null) {
                    id = R.id.resolutionText;
                    TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
                    if (resolutionText != null) {
                        id = R.id.warningText;
                        TextView warningText = ViewBindings.findChildViewById(rootView, id);
                        if (warningText != null) {
                            return new LayoutOutputConfigViewBinding(rootView, resolutionPickerView, resolutionText, warningText);
                        }
                    }
                }
            }
        }
        // Example: if resolutionPickerView is missing, id is R.id.resolutionPickerView here and
        // the message names it, and resolutionText is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
