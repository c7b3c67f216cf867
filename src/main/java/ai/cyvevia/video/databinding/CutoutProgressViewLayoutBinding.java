/*
 * Binds the progress icon and progress text of cutout_progress_view_layout, both children of a
 * FrameLayout root, to final fields. Callers either inflate the layout here, which then runs bind,
 * or pass an already inflated root to bind directly. Both paths fail fast with an exception naming
 * the first missing id.
 */
package ai.cyvevia.video.databinding;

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

import ai.cyvevia.video.R;

public final class CutoutProgressViewLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView progressIcon;

    /**
     * Typed as AppCompatTextView, so bind casts the found view to that class and throws
     * ClassCastException if the layout puts another view type under this id.
     */
    @NonNull
    public final AppCompatTextView progressText;

    public CutoutProgressViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView progressIcon, @NonNull AppCompatTextView progressText) {
        this.rootView = rootView;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutProgressViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutProgressViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cutout_progress_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutProgressViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, after a break, it names the view that was not
        // found. progressIcon is looked up before progressText.
        missingId: {
            id = R.id.progressIcon;
            AppCompatImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressIcon == null) {
                break missingId;
            }
            id = R.id.progressText;
            AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }
            return new CutoutProgressViewLayoutBinding((FrameLayout) rootView, progressIcon, progressText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
