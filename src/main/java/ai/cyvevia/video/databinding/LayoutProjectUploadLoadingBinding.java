package ai.cyvevia.video.databinding;

import ai.cyvevia.video.album.view.loading.ReplaceLoadingView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root FrameLayout plus the ReplaceLoadingView inside it, both stored as passed with no null
 * checks.
 */
public final class LayoutProjectUploadLoadingBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ReplaceLoadingView loadingView;

    public LayoutProjectUploadLoadingBinding(
            FrameLayout rootView,
            ReplaceLoadingView loadingView
    ) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
