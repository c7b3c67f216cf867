/*
 * Binds dialog_reward_video: a close image, a description TextView and five views typed only as
 * View, under a FrameLayout root. inflate hands the new tree to bind, which needs all seven ids
 * present, throws an exception naming the first one it cannot find, and otherwise builds the
 * binding. The public constructor stores its arguments without those checks.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogRewardVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final View btnGotoVip;

    @NonNull
    public final View btnTryFirst;

    @NonNull
    public final View btnWatchAd;

    @NonNull
    public final View empty;

    @NonNull
    public final View emptySpace;

    @NonNull
    public final TextView descriptionText;

    /**
     * Five of the parameters are typed as View, so two of them passed in swapped order still
     * compile and are stored under each other's names.
     */
    public DialogRewardVideoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull View btnGotoVip, @NonNull View btnTryFirst, @NonNull View btnWatchAd, @NonNull View empty, @NonNull View emptySpace, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGotoVip = btnGotoVip;
        this.btnTryFirst = btnTryFirst;
        this.btnWatchAd = btnWatchAd;
        this.empty = empty;
        this.emptySpace = emptySpace;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, so the root's layout_
        // attributes are not applied here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that this method returns the layout root, not the parent;
        // attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_reward_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRewardVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so after a break id names the first view in this
        // order that could not be found.
        missingId: {
            id = R.id.btnClose;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btnGotoVip;
            View btnGotoVip = ViewBindings.findChildViewById(rootView, id);
            if (btnGotoVip == null) {
                break missingId;
            }
            id = R.id.btnTryFirst;
            View btnTryFirst = ViewBindings.findChildViewById(rootView, id);
            if (btnTryFirst == null) {
                break missingId;
            }
            id = R.id.btnWatchAd;
            View btnWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchAd == null) {
                break missingId;
            }
            id = R.id.empty;
            // The views under the ids empty and emptySpace are required like the others; if either
            // is absent, bind throws.
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            id = R.id.emptySpace;
            View emptySpace = ViewBindings.findChildViewById(rootView, id);
            if (emptySpace == null) {
                break missingId;
            }
            id = R.id.descriptionText;
            // A view under this id that is not a TextView fails with ClassCastException on
            // assignment.
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            // The root must be a FrameLayout or the cast throws ClassCastException after all seven
            // lookups succeed.
            return new DialogRewardVideoBinding((FrameLayout) rootView, btnClose, btnGotoVip, btnTryFirst, btnWatchAd, empty, emptySpace, descriptionText);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
