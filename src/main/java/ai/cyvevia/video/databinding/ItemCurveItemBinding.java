/*
 * Binds the item_curve_item row, giving callers its two image views named icon and iconView, a VIP
 * marker image and a name label. inflate always creates the view detached, attaches it by hand
 * only when asked, and then hands it to bind. bind checks the four children in the order icon,
 * iconView, ivVip, tvName and throws a NullPointerException naming the first one absent, so a
 * partly filled binding is never built.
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

public final class ItemCurveItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final AppCompatTextView tvName;

    public ItemCurveItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView ivVip, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconView = iconView;
        this.ivVip = ivVip;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCurveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCurveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so that inflate returns this row's own root rather than
        // the parent; bind needs that root to cast it to FrameLayout.
        View root = inflater.inflate(R.layout.item_curve_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCurveItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.iconView;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.ivVip;
            AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }
            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // Reached only after all four lookups succeeded; the root must itself be a FrameLayout
            // or the cast fails.
            return new ItemCurveItemBinding((FrameLayout) rootView, icon, iconView, ivVip, tvName);
        }
        // getResourceName gives the full package:type/entry form of the id for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
