/*
 * Holds a CardView root and a preview FrameLayout, both passed into the constructor; no inflate or
 * bind is present.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogResolutionSelectionBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final FrameLayout previewLayout;

    public DialogResolutionSelectionBinding(
            @NonNull CardView rootView,
            @NonNull FrameLayout previewLayout,
            @NonNull FrameLayout icon2k,
            @NonNull FrameLayout icon1080p,
            @NonNull FrameLayout icon720p,
            @NonNull FrameLayout bottomLayout
    ) {
        // Of the six constructor arguments, only the root and the preview layout are stored; the
        // other four are not kept.
        this.rootView = rootView;
        this.previewLayout = previewLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
