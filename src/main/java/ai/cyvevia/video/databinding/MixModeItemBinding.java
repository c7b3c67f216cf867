/*
 * Gives typed access to the image, text and mask views of the mix_mode_item layout inside a
 * FrameLayout root. The inflate methods create the layout and pass it to bind. bind fetches the
 * three children with findViewById and does not test them. A missing child therefore leaves its
 * field null rather than causing an exception.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class MixModeItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView text;
    @NonNull
    public final View maskView;

    public MixModeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull TextView text, @NonNull View maskView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.text = text;
        this.maskView = maskView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MixModeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no container layout params are applied to the root until a caller adds
        // it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MixModeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The call passes false so that it returns the item root itself. Attaching, when
        // requested, is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.mix_mode_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MixModeItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" instead of failing later at the first
        // lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The children are passed along exactly as findViewById returns them, with no missing-ID
        // check, so the fields may be null for a layout that lacks these IDs. The cast requires
        // the root to be a FrameLayout.
        return new MixModeItemBinding((FrameLayout) rootView,
                (ImageView) rootView.findViewById(R.id.imageView),
                (TextView) rootView.findViewById(R.id.text),
                (View) rootView.findViewById(R.id.maskView));
    }
}
