/*
 * Binds the views of layout_hw_subscribe_link_section, a toggle button and two text views under a
 * ConstraintLayout root. inflate adds the layout's content straight into a caller's parent and
 * then binds against that parent, so the parent becomes the binding's root. bind can also wrap a
 * hierarchy that already exists. Each lookup must succeed, or binding fails with the resource name
 * of the first ID that is missing.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutHwSubscribeLinkSectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ToggleButton checkBox;

    @NonNull
    public final TextView confirmTip;

    @NonNull
    public final TextView tvRestorePurchase;

    public LayoutHwSubscribeLinkSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ToggleButton checkBox, @NonNull TextView confirmTip, @NonNull TextView tvRestorePurchase) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.confirmTip = confirmTip;
        this.tvRestorePurchase = tvRestorePurchase;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHwSubscribeLinkSectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail here with the message "parent", before the
        // inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the layout's views to parent
        // and returns parent, which is why the lookups below search the parent.
        inflater.inflate(R.layout.layout_hw_subscribe_link_section, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutHwSubscribeLinkSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkBox;
            ToggleButton checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.confirmTip;
            TextView confirmTip = ViewBindings.findChildViewById(rootView, id);
            if (confirmTip == null) {
                break missingId;
            }
            id = R.id.tvRestorePurchase;
            TextView tvRestorePurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvRestorePurchase == null) {
                break missingId;
            }
            // The cast requires the root, which after inflate is the caller's parent, to be a
            // ConstraintLayout; any other type throws ClassCastException.
            return new LayoutHwSubscribeLinkSectionBinding((ConstraintLayout) rootView, checkBox, confirmTip, tvRestorePurchase);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
