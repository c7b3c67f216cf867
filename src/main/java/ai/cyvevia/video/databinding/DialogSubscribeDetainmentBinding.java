/*
 * Binds dialog_subscribe_detainment: bind finds seven views below a ConstraintLayout root and
 * stops with an exception naming the first missing id. Otherwise it passes them to the
 * constructor, which also stores the commit LinearLayout under a second name, subscribeButton. The
 * two names hold one view object, so state set through either, such as a click listener, applies
 * to both.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogSubscribeDetainmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout chatContainer;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout commitButton;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvSubmitSubtitle;

    @NonNull
    public final TextView tvSubmitTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as View while commitButton is a LinearLayout, so code using this name sees only View
     * methods; a click listener set through one name replaces one set through the other.
     */
    @NonNull
    public final View subscribeButton;

    /**
     * Public, so callers may pass views they found themselves; nothing here checks them, and
     * subscribeButton takes whatever commitButton is.
     */
    public DialogSubscribeDetainmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout chatContainer, @NonNull ImageView closeButton, @NonNull LinearLayout commitButton, @NonNull TextView tvDesc, @NonNull TextView tvSubmitSubtitle, @NonNull TextView tvSubmitTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.chatContainer = chatContainer;
        this.closeButton = closeButton;
        this.commitButton = commitButton;
        this.tvDesc = tvDesc;
        this.tvSubmitSubtitle = tvSubmitSubtitle;
        this.tvSubmitTitle = tvSubmitTitle;
        this.tvTitle = tvTitle;
        // The subscribe button is the commit button.
        this.subscribeButton = commitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSubscribeDetainmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubscribeDetainmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that this returns the layout root; attachToParent true requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_subscribe_detainment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubscribeDetainmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order chatContainer, closeButton, commitButton, tvDesc,
        // tvSubmitSubtitle, tvSubmitTitle, tvTitle, and each assigns id first, so a break leaves
        // id at the first view that is absent.
        missingId: {
            id = R.id.chatContainer;
            FrameLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.commitButton;
            // This view must be a LinearLayout; any other type under this id fails with
            // ClassCastException on assignment, not with the missing-view message.
            LinearLayout commitButton = ViewBindings.findChildViewById(rootView, id);
            if (commitButton == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.tvSubmitSubtitle;
            TextView tvSubmitSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitSubtitle == null) {
                break missingId;
            }
            id = R.id.tvSubmitTitle;
            TextView tvSubmitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitTitle == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed; the cast requires the layout root to be
            // a ConstraintLayout.
            return new DialogSubscribeDetainmentBinding((ConstraintLayout) rootView, chatContainer, closeButton, commitButton, tvDesc, tvSubmitSubtitle, tvSubmitTitle, tvTitle);
        }
        // getResourceName turns the failed id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
