/*
 * Inflates layout_project_upload_loading with no parent and holds its FrameLayout root together
 * with the ReplaceLoadingView found inside it by the loadingView id.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.album.view.loading.ReplaceLoadingView;

import ai.cyvevia.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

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

    public static LayoutProjectUploadLoadingBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from XML produce no LayoutParams, so
        // whoever adds the view supplies them.
        View root = inflater.inflate(R.layout.layout_project_upload_loading, null, false);
        // A layout without loadingView leaves that field null, and a root that is not a
        // FrameLayout throws ClassCastException.
        return new LayoutProjectUploadLoadingBinding((FrameLayout) root, root.findViewById(R.id.loadingView));
    }
}
