/*
 * Gives typed access to the views of the popup_binding layout. Both inflate overloads create the
 * layout and pass its root to bind(), which finds eight child views by ID in a fixed order. bind()
 * either builds the binding or throws, naming the first ID that is missing. All fields are final
 * and set once, so each binding belongs to one inflated view tree.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class PopupBindingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View bind;

    @NonNull
    public final View cancelSelect;

    @NonNull
    public final View dismiss;

    @NonNull
    public final View removeSelect;

    @NonNull
    public final View reselect;

    @NonNull
    public final View selectParent;

    @NonNull
    public final AppCompatImageView selectedIcon;

    @NonNull
    public final AppCompatTextView selectedTip;

    /**
     * Stores the views as given, with no lookups or checks; bind() is the path that verifies each
     * view exists first.
     */
    public PopupBindingBinding(@NonNull FrameLayout rootView, @NonNull View bind, @NonNull View cancelSelect, @NonNull View dismiss, @NonNull View removeSelect, @NonNull View reselect, @NonNull View selectParent, @NonNull AppCompatImageView selectedIcon, @NonNull AppCompatTextView selectedTip) {
        this.rootView = rootView;
        this.bind = bind;
        this.cancelSelect = cancelSelect;
        this.dismiss = dismiss;
        this.removeSelect = removeSelect;
        this.reselect = reselect;
        this.selectParent = selectParent;
        this.selectedIcon = selectedIcon;
        this.selectedTip = selectedTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the new root rather
        // than parent. A non-null parent still sets the root's layout params, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.popup_binding, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBindingBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after a break the code below the block knows which
        // ID failed.
        int id;
        missingId: {
            id = R.id.bind;
            // Lookups stop at the first miss, so only one ID is ever reported. With dismiss and
            // reselect both absent, the message names dismiss because it is checked first.
            View bind = ViewBindings.findChildViewById(rootView, id);
            if (bind == null) {
                break missingId;
            }
            id = R.id.cancelSelect;
            View cancelSelect = ViewBindings.findChildViewById(rootView, id);
            if (cancelSelect == null) {
                break missingId;
            }
            id = R.id.dismiss;
            View dismiss = ViewBindings.findChildViewById(rootView, id);
            if (dismiss == null) {
                break missingId;
            }
            id = R.id.removeSelect;
            View removeSelect = ViewBindings.findChildViewById(rootView, id);
            if (removeSelect == null) {
                break missingId;
            }
            id = R.id.reselect;
            View reselect = ViewBindings.findChildViewById(rootView, id);
            if (reselect == null) {
                break missingId;
            }
            id = R.id.selectParent;
            View selectParent = ViewBindings.findChildViewById(rootView, id);
            if (selectParent == null) {
                break missingId;
            }
            id = R.id.selectedIcon;
            AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }
            id = R.id.selectedTip;
            AppCompatTextView selectedTip = ViewBindings.findChildViewById(rootView, id);
            if (selectedTip == null) {
                break missingId;
            }
            // Reached only when all eight views exist; the cast requires the layout's root to be a
            // FrameLayout.
            return new PopupBindingBinding((FrameLayout) rootView, bind, cancelSelect, dismiss, removeSelect, reselect, selectParent, selectedIcon, selectedTip);
        }
        // getResourceName yields package:type/entry, so a missing selectedTip makes the message
        // end in id/selectedTip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
