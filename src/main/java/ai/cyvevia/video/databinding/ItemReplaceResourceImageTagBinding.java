/*
 * Wraps the item_replace_resource_image_tag layout: the FrameLayout root plus an ImageView and a
 * TextView. bind only tests the root for null and casts it; there is no checked lookup step. The
 * constructor fetches both children itself with findViewById.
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

public final class ItemReplaceResourceImageTagBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final android.widget.ImageView imageIndicator;

    @NonNull
    public final android.widget.TextView funcTv;

    public ItemReplaceResourceImageTagBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // View.findViewById checks the root first and then searches downward, so the root itself
        // would match if it carried the id.
        this.imageIndicator = rootView.findViewById(R.id.imageIndicator);
        this.funcTv = rootView.findViewById(R.id.funcTv);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceResourceImageTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceResourceImageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_replace_resource_image_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceResourceImageTagBinding bind(@NonNull View rootView) {
        // A null root stops here with a NullPointerException carrying the parameter name, before
        // the FrameLayout cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemReplaceResourceImageTagBinding((FrameLayout) rootView);
    }
}
