/*
 * Builds a holder for the item_layer_function_layout layout: a FrameLayout root with ivBadge and
 * ivFunctionIcon as AppCompatImageViews and tvFunctionName as an AppCompatTextView. Either inflate
 * overload creates the tree and passes it to bind. bind resolves the three children in order, then
 * builds the holder, or throws naming the first child it did not find.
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

public final class ItemLayerFunctionLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivBadge;

    @NonNull
    public final AppCompatImageView ivFunctionIcon;

    @NonNull
    public final AppCompatTextView tvFunctionName;

    public ItemLayerFunctionLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBadge, @NonNull AppCompatImageView ivFunctionIcon, @NonNull AppCompatTextView tvFunctionName) {
        this.rootView = rootView;
        this.ivBadge = ivBadge;
        this.ivFunctionIcon = ivFunctionIcon;
        this.tvFunctionName = tvFunctionName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayerFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attach false yields correct layout params without attaching. The
        // manual addView below throws if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.item_layer_function_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerFunctionLayoutBinding bind(@NonNull View rootView) {
        // The labeled block turns each null lookup into a jump to the error path, with id left on
        // that child. If ivBadge and ivFunctionIcon exist but tvFunctionName does not, the message
        // names tvFunctionName.
        int id;
        missingId: {
            id = R.id.ivBadge;
            // The result is cast to AppCompatImageView at assignment, so a wrong view class under
            // this id throws ClassCastException instead of being reported as missing.
            AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }
            id = R.id.ivFunctionIcon;
            AppCompatImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFunctionIcon == null) {
                break missingId;
            }
            id = R.id.tvFunctionName;
            AppCompatTextView tvFunctionName = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionName == null) {
                break missingId;
            }
            // Requires the layout root to be a FrameLayout, or this cast throws
            // ClassCastException.
            return new ItemLayerFunctionLayoutBinding((FrameLayout) rootView, ivBadge, ivFunctionIcon, tvFunctionName);
        }
        // getResourceName turns the failing id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
