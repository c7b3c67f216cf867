/*
 * Wraps a view that has already been inflated and contains the ivArrow, ivVip and tvVip children,
 * giving typed access to those two images and one text view. The class has no inflate method, so
 * the root must come from a caller that inflated it in some other way. bind checks the three IDs
 * in order and builds the holder only when all are found. Otherwise it throws, naming the first
 * one missing.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutUpgradeVipBinding implements ViewBinding {
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final AppCompatTextView tvVip;

    public LayoutUpgradeVipBinding(@NonNull ViewGroup rootView, @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivVip, @NonNull AppCompatTextView tvVip) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivVip = ivVip;
        this.tvVip = tvVip;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * This is the only factory. It searches the given root for the three IDs and requires that
     * root to be a ViewGroup, because of the cast made once all three are found.
     */
    @NonNull
    public static LayoutUpgradeVipBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so leaving the block early reports the view that
        // stopped it. If only tvVip is absent, the first two lookups pass and the message names
        // tvVip.
        missingId: {
            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.ivVip;
            AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }
            id = R.id.tvVip;
            AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }
            // The cast to ViewGroup matches the type of the rootView field, and a root of another
            // type throws ClassCastException here.
            return new LayoutUpgradeVipBinding((ViewGroup) rootView, ivArrow, ivVip, tvVip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
