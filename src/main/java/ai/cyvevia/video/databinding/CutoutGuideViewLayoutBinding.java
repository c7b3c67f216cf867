/*
 * Holds typed references to the five views of the cutout_guide_view_layout resource under a
 * FrameLayout root, so callers reach them through fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind, which looks up every required child
 * and fails on the first one absent. bind can also be called on a tree inflated elsewhere. The
 * fields are final and set once in the constructor, so the binding reflects the tree as it was
 * when bound.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import ai.cyvevia.video.editor.cutout.view.EditCutoutOperationView;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class CutoutGuideViewLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final EditCutoutOperationView backwardFrame;

    @NonNull
    public final EditCutoutOperationView backwardTrack;

    /**
     * Typed as plain View, so whatever view class carries this id binds here without a cast
     * failure.
     */
    @NonNull
    public final View button;

    @NonNull
    public final EditCutoutOperationView forwardFrame;

    @NonNull
    public final EditCutoutOperationView forwardTrack;

    public CutoutGuideViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditCutoutOperationView backwardFrame, @NonNull EditCutoutOperationView backwardTrack, @NonNull View button, @NonNull EditCutoutOperationView forwardFrame, @NonNull EditCutoutOperationView forwardTrack) {
        this.rootView = rootView;
        this.backwardFrame = backwardFrame;
        this.backwardTrack = backwardTrack;
        this.button = button;
        this.forwardFrame = forwardFrame;
        this.forwardTrack = forwardTrack;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutGuideViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutGuideViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false while still passing parent lets LayoutInflater build
        // the root's layout params from the parent, and attaching is then done by hand. When
        // attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.cutout_guide_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutGuideViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to the error path with id still holding
        // the failing id. For example, if backwardTrack is missing, id is R.id.backwardTrack at
        // the break and forwardFrame and forwardTrack are never searched.
        missingId: {
            id = R.id.backwardFrame;
            EditCutoutOperationView backwardFrame = ViewBindings.findChildViewById(rootView, id);
            if (backwardFrame == null) {
                break missingId;
            }
            id = R.id.backwardTrack;
            EditCutoutOperationView backwardTrack = ViewBindings.findChildViewById(rootView, id);
            if (backwardTrack == null) {
                break missingId;
            }
            id = R.id.button;
            View button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.forwardFrame;
            EditCutoutOperationView forwardFrame = ViewBindings.findChildViewById(rootView, id);
            if (forwardFrame == null) {
                break missingId;
            }
            id = R.id.forwardTrack;
            EditCutoutOperationView forwardTrack = ViewBindings.findChildViewById(rootView, id);
            if (forwardTrack == null) {
                break missingId;
            }
            // The layout's root must be a FrameLayout; any other root type makes this cast throw
            // ClassCastException.
            return new CutoutGuideViewLayoutBinding((FrameLayout) rootView, backwardFrame, backwardTrack, button, forwardFrame, forwardTrack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
