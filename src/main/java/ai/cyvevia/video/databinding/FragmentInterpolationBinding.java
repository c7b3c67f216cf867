/*
 * Binds the fragment_interpolation layout, with a FrameLayout root, to typed fields. bind requires
 * seventeen children, checked one by one in a fixed order, and hands them to the constructor in
 * that same order. The constructor stores them and then fills five alias fields that point to the
 * same objects as earlier fields, so a listener or enabled state set through either name lands on
 * one view. Both inflate overloads end in bind, which reports the first missing child by its
 * resource name.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentInterpolationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Declared as AppCompatEditText, so bind's generic lookup throws ClassCastException if the
     * view under btnBackToEdit is another class.
     */
    @NonNull
    public final AppCompatEditText btnBackToEdit;

    /**
     * Typed as plain View, so only View members such as click listeners and enabled state are
     * reachable; any view class in the layout is accepted.
     */
    @NonNull
    public final View btnInterpolate;

    @NonNull
    public final View btnMarkAction;

    @NonNull
    public final View btnMarkEnd;

    @NonNull
    public final View btnMarkStart;

    @NonNull
    public final View btnPlay;

    @NonNull
    public final View btnSave;

    /**
     * A ToggleButton keeps a checked state that flips on each click.
     */
    @NonNull
    public final ToggleButton cbAutoSaveAlbum;

    /**
     * flPlayerContainer and the three layout FrameLayouts are containers; the binding only holds
     * them, and adding children to them is left to callers.
     */
    @NonNull
    public final FrameLayout flPlayerContainer;

    @NonNull
    public final AppCompatImageView ivMarkAction;

    @NonNull
    public final FrameLayout layoutContainer;

    @NonNull
    public final FrameLayout layoutMainPanel;

    @NonNull
    public final FrameLayout layoutSidePanel;

    /**
     * A SeekBar whose progress tvThreshold sits beside; the binding links neither to the other.
     */
    @NonNull
    public final SeekBar seekBarThreshold;

    @NonNull
    public final AppCompatTextView tvMarkAction;

    @NonNull
    public final AppCompatTextView tvThreshold;

    @NonNull
    public final ai.cyvevia.video.output.OutputLoadingView viewMarkEditor;

    /** The export loading view (viewMarkEditor) under the name the status collectors use. */
    @NonNull
    public final ai.cyvevia.video.output.OutputLoadingView outputLoadingView;

    /** The previous-frame button (btnMarkEnd, the click listener's 1), off at the first frame. */
    @NonNull
    public final View markLeftBt;

    /** The next-frame button (btnPlay, the click listener's 2), off at the last frame. */
    @NonNull
    public final View markRightBt;

    /** The screen's back (btnMarkStart, the click listener's 0: the exit prompt or the exit), which a back press clicks. */
    @NonNull
    public final View backButton;

    /** Resets the marks, bad frames and speed to their defaults (btnBackToEdit, the click listener's 4). */
    @NonNull
    public final View resetBt;

    /**
     * The argument order matches bind's lookup order; swapping two same-typed View parameters
     * would silently swap which button each field holds.
     */
    public FragmentInterpolationBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText btnBackToEdit, @NonNull View btnInterpolate, @NonNull View btnMarkAction, @NonNull View btnMarkEnd, @NonNull View btnMarkStart, @NonNull View btnPlay, @NonNull View btnSave, @NonNull ToggleButton cbAutoSaveAlbum, @NonNull FrameLayout flPlayerContainer, @NonNull AppCompatImageView ivMarkAction, @NonNull FrameLayout layoutContainer, @NonNull FrameLayout layoutMainPanel, @NonNull FrameLayout layoutSidePanel, @NonNull SeekBar seekBarThreshold, @NonNull AppCompatTextView tvMarkAction, @NonNull AppCompatTextView tvThreshold, @NonNull ai.cyvevia.video.output.OutputLoadingView viewMarkEditor) {
        this.rootView = rootView;
        this.btnBackToEdit = btnBackToEdit;
        this.btnInterpolate = btnInterpolate;
        this.btnMarkAction = btnMarkAction;
        this.btnMarkEnd = btnMarkEnd;
        this.btnMarkStart = btnMarkStart;
        this.btnPlay = btnPlay;
        this.btnSave = btnSave;
        this.cbAutoSaveAlbum = cbAutoSaveAlbum;
        this.flPlayerContainer = flPlayerContainer;
        this.ivMarkAction = ivMarkAction;
        this.layoutContainer = layoutContainer;
        this.layoutMainPanel = layoutMainPanel;
        this.layoutSidePanel = layoutSidePanel;
        this.seekBarThreshold = seekBarThreshold;
        this.tvMarkAction = tvMarkAction;
        this.tvThreshold = tvThreshold;
        this.viewMarkEditor = viewMarkEditor;
        // No view is copied here: the five aliases are the same objects as viewMarkEditor,
        // btnMarkEnd, btnPlay, btnMarkStart and btnBackToEdit.
        this.outputLoadingView = viewMarkEditor;
        this.markLeftBt = btnMarkEnd;
        this.markRightBt = btnPlay;
        this.backButton = btnMarkStart;
        this.resetBt = btnBackToEdit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInterpolationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInterpolationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the layout's own root; when attachToParent is true a
        // non-null parent is needed for addView.
        View root = inflater.inflate(R.layout.fragment_interpolation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInterpolationBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first required view not found;
        // findChildViewById searches below rootView, not the root itself.
        missingId: {
            id = R.id.btnBackToEdit;
            AppCompatEditText btnBackToEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnBackToEdit == null) {
                break missingId;
            }
            id = R.id.btnInterpolate;
            View btnInterpolate = ViewBindings.findChildViewById(rootView, id);
            if (btnInterpolate == null) {
                break missingId;
            }
            id = R.id.btnMarkAction;
            View btnMarkAction = ViewBindings.findChildViewById(rootView, id);
            if (btnMarkAction == null) {
                break missingId;
            }
            id = R.id.btnMarkEnd;
            View btnMarkEnd = ViewBindings.findChildViewById(rootView, id);
            if (btnMarkEnd == null) {
                break missingId;
            }
            id = R.id.btnMarkStart;
            View btnMarkStart = ViewBindings.findChildViewById(rootView, id);
            if (btnMarkStart == null) {
                break missingId;
            }
            id = R.id.btnPlay;
            View btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }
            id = R.id.btnSave;
            View btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.cbAutoSaveAlbum;
            ToggleButton cbAutoSaveAlbum = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoSaveAlbum == null) {
                break missingId;
            }
            id = R.id.flPlayerContainer;
            FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flPlayerContainer == null) {
                break missingId;
            }
            id = R.id.ivMarkAction;
            AppCompatImageView ivMarkAction = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkAction == null) {
                break missingId;
            }
            id = R.id.layoutContainer;
            FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }
            id = R.id.layoutMainPanel;
            FrameLayout layoutMainPanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutMainPanel == null) {
                break missingId;
            }
            id = R.id.layoutSidePanel;
            FrameLayout layoutSidePanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutSidePanel == null) {
                break missingId;
            }
            id = R.id.seekBarThreshold;
            SeekBar seekBarThreshold = ViewBindings.findChildViewById(rootView, id);
            if (seekBarThreshold == null) {
                break missingId;
            }
            id = R.id.tvMarkAction;
            AppCompatTextView tvMarkAction = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkAction == null) {
                break missingId;
            }
            id = R.id.tvThreshold;
            AppCompatTextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvThreshold == null) {
                break missingId;
            }
            id = R.id.viewMarkEditor;
            // Declared as the output loading view type, so the view under viewMarkEditor must be
            // that class or the lookup throws ClassCastException.
            ai.cyvevia.video.output.OutputLoadingView viewMarkEditor = ViewBindings.findChildViewById(rootView, id);
            if (viewMarkEditor == null) {
                break missingId;
            }
            // Throws ClassCastException if the inflated root is not a FrameLayout.
            return new FragmentInterpolationBinding((FrameLayout) rootView, btnBackToEdit, btnInterpolate, btnMarkAction, btnMarkEnd, btnMarkStart, btnPlay, btnSave, cbAutoSaveAlbum, flPlayerContainer, ivMarkAction, layoutContainer, layoutMainPanel, layoutSidePanel, seekBarThreshold, tvMarkAction, tvThreshold, viewMarkEditor);
        }
        // For example, a layout with every view but seekBarThreshold throws a NullPointerException
        // whose message ends in id/seekBarThreshold.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
