/*
 * Binds the item_replace_resource_result layout: a FrameLayout root with two text views and an
 * image view. inflate creates the tree and passes it to bind. bind finds each child by id, stops
 * at the first one missing and throws with that id's resource name. When all three exist, it
 * builds a binding that holds them as final fields.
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

public final class ItemReplaceResourceResultBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView descriptionTv;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleTv;

    public ItemReplaceResourceResultBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView descriptionTv, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.descriptionTv = descriptionTv;
        this.icon = icon;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceResourceResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no parent-specific layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceResourceResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even though the root is not attached yet. Attachment
        // happens below only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_replace_resource_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceResourceResultBinding bind(@NonNull View rootView) {
        int id;
        // Checks run descriptionTv, icon, titleTv, so a layout lacking both icon and titleTv
        // reports icon.
        missingId: {
            id = R.id.descriptionTv;
            AppCompatTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTv == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.titleTv;
            AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            return new ItemReplaceResourceResultBinding((FrameLayout) rootView, descriptionTv, icon, titleTv);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
