/*
 * Binds the views of the item_gallery layout for one gallery cell. inflate inflates the layout and
 * hands its root to bind. bind looks up each required child by ID and passes them to the
 * constructor, which only stores them. If any child is missing, bind throws with that child's
 * resource name instead of returning a partly filled binding.
 */
package ai.cyvevia.video.album.ui.databinding;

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

import ai.cyvevia.video.album.ui.R;

public final class ItemGalleryBinding implements ViewBinding {
    /**
     * This is the root that bind received, cast to FrameLayout, so the layout's root must be a
     * FrameLayout or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView cover;

    @NonNull
    public final AppCompatTextView duration;

    @NonNull
    public final View durationBg;

    @NonNull
    public final AppCompatImageView imgRatio;

    @NonNull
    public final AppCompatTextView selectCount;

    @NonNull
    public final AppCompatTextView txtRatio;

    public ItemGalleryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull AppCompatImageView cover, @NonNull AppCompatTextView duration, @NonNull View durationBg, @NonNull AppCompatImageView imgRatio, @NonNull AppCompatTextView selectCount, @NonNull AppCompatTextView txtRatio) {
        this.rootView = rootView;
        this.container = container;
        this.cover = cover;
        this.duration = duration;
        this.durationBg = durationBg;
        this.imgRatio = imgRatio;
        this.selectCount = selectCount;
        this.txtRatio = txtRatio;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and added afterwards, so bind always gets the
        // layout's own root rather than the parent. When attachToParent is true, parent must not
        // be null, because addView is called on it.
        View root = inflater.inflate(R.layout.item_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGalleryBinding bind(@NonNull View rootView) {
        // id holds the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Any null lookup breaks out of this labeled block; only when all seven children are found
        // does the block reach the constructor.
        missingId: {
            id = R.id.container;
            // findChildViewById searches the views below rootView; rootView itself is not matched.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.cover;
            AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.duration;
            AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }
            id = R.id.durationBg;
            View durationBg = ViewBindings.findChildViewById(rootView, id);
            if (durationBg == null) {
                break missingId;
            }
            id = R.id.imgRatio;
            AppCompatImageView imgRatio = ViewBindings.findChildViewById(rootView, id);
            if (imgRatio == null) {
                break missingId;
            }
            id = R.id.selectCount;
            AppCompatTextView selectCount = ViewBindings.findChildViewById(rootView, id);
            if (selectCount == null) {
                break missingId;
            }
            id = R.id.txtRatio;
            AppCompatTextView txtRatio = ViewBindings.findChildViewById(rootView, id);
            if (txtRatio == null) {
                break missingId;
            }
            // The arguments follow the constructor's parameter order, and the casts require each
            // view in the layout to have the declared type.
            return new ItemGalleryBinding((FrameLayout) rootView, container, cover, duration, durationBg, imgRatio, selectCount, txtRatio);
        }
        // getResourceName gives the full resource name, one ending in id/cover for example, which
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
