/*
 * Binds the item_replace_media layout. inflate builds the view tree and always ends in bind. bind
 * looks up the one required child and wraps it in a nested ReplaceCommonItemBinding, so callers
 * reach the inner item's views through contentLayout. bind either returns a complete binding or
 * throws.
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

public final class ItemReplaceMediaBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ReplaceCommonItemBinding contentLayout;

    public ItemReplaceMediaBinding(@NonNull FrameLayout rootView, @NonNull ReplaceCommonItemBinding contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attaching is deferred, so the inflater can build layout
        // params that suit the parent's type. Attaching is done by hand below, so attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_replace_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceMediaBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labelled block to the single throw, with id still
        // naming the absent view.
        missingId: {
            id = R.id.contentLayout;
            // findChildViewById searches only below the root, skipping the root itself, and
            // returns null when nothing matches.
            View contentLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutView == null) {
                break missingId;
            }
            ReplaceCommonItemBinding contentLayout = ReplaceCommonItemBinding.bind(contentLayoutView);
            return new ItemReplaceMediaBinding((FrameLayout) rootView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
