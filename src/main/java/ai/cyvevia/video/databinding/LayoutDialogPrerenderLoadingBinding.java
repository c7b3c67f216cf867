/*
 * Binds the pre-render loading dialog: a close image, a SeekBar used for progress, a time label
 * and a title label. bind checks only the first three and builds the binding from them, the
 * constructor finds titleText itself, and getLoadingText hands that same view to callers.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutDialogPrerenderLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView btClose;

    @NonNull
    public final SeekBar progressView;

    @NonNull
    public final AppCompatTextView textTime;

    @NonNull
    public final AppCompatTextView titleText;

    public LayoutDialogPrerenderLoadingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView btClose, @NonNull SeekBar progressView, @NonNull AppCompatTextView textTime) {
        this.rootView = rootView;
        this.btClose = btClose;
        this.progressView = progressView;
        this.textTime = textTime;
        // Looked up with findViewById from the root rather than checked in bind, so titleText is
        // outside the checks that make bind throw.
        this.titleText = rootView.findViewById(R.id.titleText);
    }

    /** The dialog's title label, which callers may set to name the work in progress. */
    @NonNull
    public AppCompatTextView getLoadingText() {
        // Returns the same object as the titleText field; both names point at one view.
        return titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogPrerenderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogPrerenderLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned root is the FrameLayout itself; when
        // attachToParent is true it is added afterward, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_dialog_prerender_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogPrerenderLoadingBinding bind(@NonNull View rootView) {
        // id holds the current lookup, so the exception names the first of btClose, progressView
        // and textTime that is absent.
        int id;
        missingId: {
            id = R.id.btClose;
            AppCompatImageView btClose = ViewBindings.findChildViewById(rootView, id);
            if (btClose == null) {
                break missingId;
            }
            id = R.id.progressView;
            SeekBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.textTime;
            AppCompatTextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }
            // rootView must be a FrameLayout or this cast throws ClassCastException.
            return new LayoutDialogPrerenderLoadingBinding((FrameLayout) rootView, btClose, progressView, textTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
