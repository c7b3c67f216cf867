/*
 * Binds views of the dialog_expand_cloud_space layout, whose root is a LinearLayout, to final
 * fields. bind checks the three text views tvCancel, tvCommit and tvTitle and throws naming the
 * first missing one. The constructor then looks up closeButton, confirmButton and messageText
 * itself with findViewById on the root. inflate just builds the tree and passes it to bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogExpandCloudSpaceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvCommit;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * This and the next two fields are not passed in. The constructor fills them, so they are
     * looked up whether the binding comes from bind or from a direct constructor call.
     */
    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final AppCompatTextView messageText;

    public DialogExpandCloudSpaceBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvCommit, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvCommit = tvCommit;
        this.tvTitle = tvTitle;
        // View.findViewById returns null when no view in the tree has the id, and bind does not
        // check these three, so whether they are found depends on the layout alone.
        this.closeButton = rootView.findViewById(R.id.closeButton);
        this.confirmButton = rootView.findViewById(R.id.confirmButton);
        this.messageText = rootView.findViewById(R.id.messageText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExpandCloudSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExpandCloudSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs the root's layout params; addView attaches the root only when
        // requested.
        View root = inflater.inflate(R.layout.dialog_expand_cloud_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExpandCloudSpaceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tvCommit;
            AppCompatTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvCommit == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Casts to LinearLayout, unlike the FrameLayout-rooted bindings; a different root type
            // throws ClassCastException.
            return new DialogExpandCloudSpaceBinding((LinearLayout) rootView, tvCancel, tvCommit, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
