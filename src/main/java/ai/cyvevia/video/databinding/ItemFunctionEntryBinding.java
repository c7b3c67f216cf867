/*
 * Builds a holder for the item_function_entry layout: a FrameLayout root with three
 * AppCompatImageViews (ivFunctionClock, ivIcon, ivVipSign) and one AppCompatTextView (tvName).
 * inflate creates the view tree and passes it to bind. bind looks up the four children in order
 * and constructs the holder only when all of them exist; otherwise it throws, naming the first one
 * missing.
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

public final class ItemFunctionEntryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivFunctionClock;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivVipSign;

    @NonNull
    public final AppCompatTextView tvName;

    public ItemFunctionEntryBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivFunctionClock, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivVipSign, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivFunctionClock = ivFunctionClock;
        this.ivIcon = ivIcon;
        this.ivVipSign = ivVipSign;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFunctionEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFunctionEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is supplied only so the inflater can produce matching layout params.
        // Attaching happens below, which throws if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.item_function_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFunctionEntryBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup jump straight to the error path, with id still
        // set to the id that failed. The lookup order is ivFunctionClock, ivIcon, ivVipSign,
        // tvName.
        int id;
        missingId: {
            id = R.id.ivFunctionClock;
            // The value is cast to AppCompatImageView where it is assigned, so a plain ImageView
            // under this id would throw ClassCastException, not the missing-view error.
            AppCompatImageView ivFunctionClock = ViewBindings.findChildViewById(rootView, id);
            if (ivFunctionClock == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.ivVipSign;
            AppCompatImageView ivVipSign = ViewBindings.findChildViewById(rootView, id);
            if (ivVipSign == null) {
                break missingId;
            }
            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // The root itself is never searched for; it is only cast, which requires the layout
            // root to be a FrameLayout.
            return new ItemFunctionEntryBinding((FrameLayout) rootView, ivFunctionClock, ivIcon, ivVipSign, tvName);
        }
        // The error names the id as a full package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
