/*
 * bind looks up a back-icon ImageView and a page-title text view under the given FrameLayout. Only
 * when both exist does it build a binding holding the root and the back icon; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSubscribeTitleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView backIcon;

    public LayoutSubscribeTitleBinding(@NonNull View rootView,
        @NonNull ImageView backIcon) {
        this.rootView = rootView;
        this.backIcon = backIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSubscribeTitleBinding bind(@NonNull FrameLayout rootView) {
        int id;
        // Every failed lookup breaks out of this labelled block with id still set to the id that
        // failed, so the code after the block reports that exact view.
        missingId: {
            id = R.id.ivBack;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.tvPageTitle;
            AppCompatTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            return new LayoutSubscribeTitleBinding(rootView, backIcon);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
