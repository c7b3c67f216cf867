/*
 * Gives typed access to the nineteen child views of the layout_time_remapping layout: keyframe
 * buttons and toggles, freeze controls, reset and interpolator icons, start, end and mapping time
 * labels, and a TextDragView. Unlike the other bindings here, inflate does not build a separate
 * root. It inflates the layout's views straight into the given parent and then binds that parent,
 * so the parent itself serves as the root. bind checks every ID in a fixed order and throws with
 * the name of the first one it cannot find.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutTimeRemappingBinding implements ViewBinding {
    /**
     * This holds whichever view was passed to bind, and after inflate that is the parent that
     * received the layout. It is typed as plain View because bind applies no cast to it.
     */
    @NonNull
    public final View rootView;

    /**
     * This field is typed only as View, as are curveButton, freezeButton, nextKeyframeButton and
     * previousKeyframeButton. The layout may use any view class for these, and only View methods
     * are reachable without a cast.
     */
    @NonNull
    public final View addOrDeleteKeyframe;

    @NonNull
    public final View curveButton;

    @NonNull
    public final AppCompatTextView endTimeText;

    @NonNull
    public final View freezeButton;

    @NonNull
    public final AppCompatImageView freezeIcon;

    @NonNull
    public final AppCompatTextView freezeText;

    @NonNull
    public final AppCompatImageView iconInterpolator;

    @NonNull
    public final AppCompatImageView iconMoveNext;

    @NonNull
    public final AppCompatImageView iconMovePrev;

    @NonNull
    public final AppCompatImageView iconReset;

    @NonNull
    public final AppCompatImageView keyframeIcon;

    @NonNull
    public final AppCompatTextView keyframeText;

    /**
     * keyframeToggle and toggleFreezeKeyframe are ToggleButtons, so each keeps a checked state of
     * its own, separate from the image and text views held in the other fields.
     */
    @NonNull
    public final ToggleButton keyframeToggle;

    @NonNull
    public final View nextKeyframeButton;

    @NonNull
    public final View previousKeyframeButton;

    @NonNull
    public final AppCompatTextView startTimeText;

    /**
     * The class is written with its full name rather than imported. bind requires this view just
     * like the others, so a layout without textDragView cannot be bound.
     */
    @NonNull
    public final ai.cyvevia.video.editor.remap.view.TextDragView textDragView;

    @NonNull
    public final AppCompatTextView textMappingTime;

    @NonNull
    public final ToggleButton toggleFreezeKeyframe;

    /**
     * The constructor stores each view as given and makes no checks of its own. bind is the path
     * that guarantees none of them is null, so code that calls this constructor directly takes on
     * that duty.
     */
    public LayoutTimeRemappingBinding(@NonNull View rootView, @NonNull View addOrDeleteKeyframe, @NonNull View curveButton, @NonNull AppCompatTextView endTimeText, @NonNull View freezeButton, @NonNull AppCompatImageView freezeIcon, @NonNull AppCompatTextView freezeText, @NonNull AppCompatImageView iconInterpolator, @NonNull AppCompatImageView iconMoveNext, @NonNull AppCompatImageView iconMovePrev, @NonNull AppCompatImageView iconReset, @NonNull AppCompatImageView keyframeIcon, @NonNull AppCompatTextView keyframeText, @NonNull ToggleButton keyframeToggle, @NonNull View nextKeyframeButton, @NonNull View previousKeyframeButton, @NonNull AppCompatTextView startTimeText, @NonNull ai.cyvevia.video.editor.remap.view.TextDragView textDragView, @NonNull AppCompatTextView textMappingTime, @NonNull ToggleButton toggleFreezeKeyframe) {
        this.rootView = rootView;
        this.addOrDeleteKeyframe = addOrDeleteKeyframe;
        this.curveButton = curveButton;
        this.endTimeText = endTimeText;
        this.freezeButton = freezeButton;
        this.freezeIcon = freezeIcon;
        this.freezeText = freezeText;
        this.iconInterpolator = iconInterpolator;
        this.iconMoveNext = iconMoveNext;
        this.iconMovePrev = iconMovePrev;
        this.iconReset = iconReset;
        this.keyframeIcon = keyframeIcon;
        this.keyframeText = keyframeText;
        this.keyframeToggle = keyframeToggle;
        this.nextKeyframeButton = nextKeyframeButton;
        this.previousKeyframeButton = previousKeyframeButton;
        this.startTimeText = startTimeText;
        this.textDragView = textDragView;
        this.textMappingTime = textMappingTime;
        this.toggleFreezeKeyframe = toggleFreezeKeyframe;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload that takes no parent, because the layout is always inflated into a
     * container. The explicit test turns a null parent into a NullPointerException with the
     * message "parent" before the inflater is reached.
     */
    @NonNull
    public static LayoutTimeRemappingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null root without an attach flag makes the inflater attach the new views
        // to parent. The return value, which is the parent, is not needed, and the new children
        // join any children the parent already had.
        inflater.inflate(R.layout.layout_time_remapping, parent);
        // Binding the parent means every lookup searches all of the parent's descendants. Each of
        // these IDs must therefore be unique within that parent for the intended view to be the
        // one bound.
        return bind(parent);
    }

    @NonNull
    public static LayoutTimeRemappingBinding bind(@NonNull View rootView) {
        int id;
        // The nineteen lookups run in the order declared. If freezeIcon is absent, the block is
        // left at the fifth step with id still holding freezeIcon's ID. The later fourteen views
        // are never searched, and the message names freezeIcon.
        missingId: {
            id = R.id.addOrDeleteKeyframe;
            View addOrDeleteKeyframe = ViewBindings.findChildViewById(rootView, id);
            if (addOrDeleteKeyframe == null) {
                break missingId;
            }
            id = R.id.curveButton;
            View curveButton = ViewBindings.findChildViewById(rootView, id);
            if (curveButton == null) {
                break missingId;
            }
            id = R.id.endTimeText;
            AppCompatTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }
            id = R.id.freezeButton;
            View freezeButton = ViewBindings.findChildViewById(rootView, id);
            if (freezeButton == null) {
                break missingId;
            }
            id = R.id.freezeIcon;
            AppCompatImageView freezeIcon = ViewBindings.findChildViewById(rootView, id);
            if (freezeIcon == null) {
                break missingId;
            }
            id = R.id.freezeText;
            AppCompatTextView freezeText = ViewBindings.findChildViewById(rootView, id);
            if (freezeText == null) {
                break missingId;
            }
            id = R.id.iconInterpolator;
            AppCompatImageView iconInterpolator = ViewBindings.findChildViewById(rootView, id);
            if (iconInterpolator == null) {
                break missingId;
            }
            id = R.id.iconMoveNext;
            AppCompatImageView iconMoveNext = ViewBindings.findChildViewById(rootView, id);
            if (iconMoveNext == null) {
                break missingId;
            }
            id = R.id.iconMovePrev;
            AppCompatImageView iconMovePrev = ViewBindings.findChildViewById(rootView, id);
            if (iconMovePrev == null) {
                break missingId;
            }
            id = R.id.iconReset;
            AppCompatImageView iconReset = ViewBindings.findChildViewById(rootView, id);
            if (iconReset == null) {
                break missingId;
            }
            id = R.id.keyframeIcon;
            AppCompatImageView keyframeIcon = ViewBindings.findChildViewById(rootView, id);
            if (keyframeIcon == null) {
                break missingId;
            }
            id = R.id.keyframeText;
            AppCompatTextView keyframeText = ViewBindings.findChildViewById(rootView, id);
            if (keyframeText == null) {
                break missingId;
            }
            id = R.id.keyframeToggle;
            ToggleButton keyframeToggle = ViewBindings.findChildViewById(rootView, id);
            if (keyframeToggle == null) {
                break missingId;
            }
            id = R.id.nextKeyframeButton;
            View nextKeyframeButton = ViewBindings.findChildViewById(rootView, id);
            if (nextKeyframeButton == null) {
                break missingId;
            }
            id = R.id.previousKeyframeButton;
            View previousKeyframeButton = ViewBindings.findChildViewById(rootView, id);
            if (previousKeyframeButton == null) {
                break missingId;
            }
            id = R.id.startTimeText;
            AppCompatTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }
            id = R.id.textDragView;
            ai.cyvevia.video.editor.remap.view.TextDragView textDragView = ViewBindings.findChildViewById(rootView, id);
            if (textDragView == null) {
                break missingId;
            }
            id = R.id.textMappingTime;
            AppCompatTextView textMappingTime = ViewBindings.findChildViewById(rootView, id);
            if (textMappingTime == null) {
                break missingId;
            }
            id = R.id.toggleFreezeKeyframe;
            ToggleButton toggleFreezeKeyframe = ViewBindings.findChildViewById(rootView, id);
            if (toggleFreezeKeyframe == null) {
                break missingId;
            }
            // This is reached only after all nineteen views are found. rootView is passed without
            // a cast, so a root of any View type is accepted.
            return new LayoutTimeRemappingBinding(rootView, addOrDeleteKeyframe, curveButton, endTimeText, freezeButton, freezeIcon, freezeText, iconInterpolator, iconMoveNext, iconMovePrev, iconReset, keyframeIcon, keyframeText, keyframeToggle, nextKeyframeButton, previousKeyframeButton, startTimeText, textDragView, textMappingTime, toggleFreezeKeyframe);
        }
        // getResourceName converts the last ID tried into its resource name for the message, which
        // identifies which of the nineteen views the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
