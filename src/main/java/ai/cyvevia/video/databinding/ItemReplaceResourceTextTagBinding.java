/*
 * Wraps the item_replace_resource_text_tag layout: the FrameLayout root with two TextViews. bind
 * only rejects a null root and casts it. The constructor looks up both children by id with
 * findViewById itself, so building the binding directly from a root performs the same lookups as
 * bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemReplaceResourceTextTagBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final android.widget.TextView textIndicator;

    @NonNull
    public final android.widget.TextView funcTv;

    public ItemReplaceResourceTextTagBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The funcTv id also appears in the image tag binding. Each lookup searches only within
        // its own root, so the two layouts do not interfere.
        this.textIndicator = rootView.findViewById(R.id.textIndicator);
        this.funcTv = rootView.findViewById(R.id.funcTv);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceResourceTextTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceResourceTextTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_replace_resource_text_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceResourceTextTagBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemReplaceResourceTextTagBinding((FrameLayout) rootView);
    }
}
