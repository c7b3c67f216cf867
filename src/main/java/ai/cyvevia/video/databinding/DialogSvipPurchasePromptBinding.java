/*
 * Wraps the views of the dialog_svip_purchase_prompt layout in one object of final fields, under a
 * ConstraintLayout root. The inflate overloads build the view tree and pass it to bind. bind finds
 * six required children by id and hands them, with the root, to the constructor. A built object
 * therefore holds every view, or construction fails with an exception naming the first id that was
 * not found.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogSvipPurchasePromptBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final AppCompatButton btnLearnAbout;

    @NonNull
    public final LinearLayout btnNotShowAgain;

    @NonNull
    public final ConstraintLayout constraint;

    @NonNull
    public final ToggleButton toggleButton;

    @NonNull
    public final TextView tvSubtitle;

    public DialogSvipPurchasePromptBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose, @NonNull AppCompatButton btnLearnAbout, @NonNull LinearLayout btnNotShowAgain, @NonNull ConstraintLayout constraint, @NonNull ToggleButton toggleButton, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnLearnAbout = btnLearnAbout;
        this.btnNotShowAgain = btnNotShowAgain;
        this.constraint = constraint;
        this.toggleButton = toggleButton;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSvipPurchasePromptBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the inflater nothing to build layout params from, so the root's
        // layout_ attributes from the XML take effect only once a parent supplies params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSvipPurchasePromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the returned view is the layout's own root rather
        // than the parent, and bind receives that root. Attaching is done by hand below, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_svip_purchase_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSvipPurchasePromptBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this labeled block leaves id on the view
        // that was not found. For example, with btn_close present and btn_learn_about absent, id
        // ends as R.id.btn_learn_about and the later views are not searched.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btn_learn_about;
            AppCompatButton btnLearnAbout = ViewBindings.findChildViewById(rootView, id);
            if (btnLearnAbout == null) {
                break missingId;
            }
            id = R.id.btn_not_show_again;
            LinearLayout btnNotShowAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnNotShowAgain == null) {
                break missingId;
            }
            id = R.id.constraint;
            ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
            if (constraint == null) {
                break missingId;
            }
            id = R.id.toggleButton;
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; binding a view of
            // another class throws ClassCastException here.
            return new DialogSvipPurchasePromptBinding((ConstraintLayout) rootView, btnClose, btnLearnAbout, btnNotShowAgain, constraint, toggleButton, tvSubtitle);
        }
        // getResourceName turns the integer id into its full resource name, so the message reads
        // as "package:id/name" rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
