/*
 * Binds the item_used_effect layout, whose ConstraintLayout root holds four ImageViews, a
 * LinearLayout and a TextView. inflate builds the tree and hands it to bind. bind resolves the six
 * children in order and stops at the first absent one with a NullPointerException naming its id.
 * With all six found, it returns a binding whose getRoot gives the ConstraintLayout.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemUsedEffectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnMore;

    @NonNull
    public final ImageView btnVisibility;

    @NonNull
    public final ImageView imgEffectIcon;

    @NonNull
    public final ImageView imgVipIcon;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvEffectName;

    public ItemUsedEffectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore, @NonNull ImageView btnVisibility, @NonNull ImageView imgEffectIcon, @NonNull ImageView imgVipIcon, @NonNull LinearLayout llContainer, @NonNull TextView tvEffectName) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.btnVisibility = btnVisibility;
        this.imgEffectIcon = imgEffectIcon;
        this.imgVipIcon = imgVipIcon;
        this.llContainer = llContainer;
        this.tvEffectName = tvEffectName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUsedEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUsedEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching is a separate step below, so with
        // attachToParent true a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_used_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUsedEffectBinding bind(@NonNull View rootView) {
        int id;
        // The block label and the String declared after it can both be named missingId, because
        // Java keeps labels and variables in separate namespaces.
        missingId: {
            id = R.id.btnMore;
            // findChildViewById yields null rather than throwing, so each result is tested before
            // the next lookup.
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.btnVisibility;
            ImageView btnVisibility = ViewBindings.findChildViewById(rootView, id);
            if (btnVisibility == null) {
                break missingId;
            }
            id = R.id.imgEffectIcon;
            ImageView imgEffectIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgEffectIcon == null) {
                break missingId;
            }
            id = R.id.imgVipIcon;
            ImageView imgVipIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgVipIcon == null) {
                break missingId;
            }
            id = R.id.llContainer;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }
            id = R.id.tvEffectName;
            TextView tvEffectName = ViewBindings.findChildViewById(rootView, id);
            if (tvEffectName == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout here, so a root of another type fails with
            // ClassCastException only after every child was found.
            return new ItemUsedEffectBinding((ConstraintLayout) rootView, btnMore, btnVisibility, imgEffectIcon, imgVipIcon, llContainer, tvEffectName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the last id assigned. For example, a missing
        // imgVipIcon after three found images reports imgVipIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
