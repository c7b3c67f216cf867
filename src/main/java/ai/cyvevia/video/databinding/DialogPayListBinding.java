/*
 * Holds the two children of dialog_pay_list, a cancel TextView and a RecyclerView, under a
 * ConstraintLayout root. inflate builds the tree and bind checks both ids before constructing. The
 * RecyclerView is stored as found, with no adapter or layout manager set here.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogPayListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final RecyclerView payList;

    public DialogPayListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel, @NonNull RecyclerView payList) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.payList = payList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_pay_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayListBinding bind(@NonNull View rootView) {
        int id;
        // cancel is looked up first, so if both views are absent, the exception names cancel.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            // The lookup uses the layout id pay_list; the field name payList plays no part in
            // finding the view.
            id = R.id.pay_list;
            RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
            if (payList == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new DialogPayListBinding((ConstraintLayout) rootView, cancel, payList);
        }
        // Reached only by a break; id still holds the id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
