/*
 * Binds the rolling shutter fix screen: a ConstraintLayout root with back, save and frame-step
 * buttons, a fix button with its icon and text, a player container and a title bar. Unlike the
 * other bindings here, bind checks nothing: it passes nine findViewById results straight to the
 * constructor, which reads seven more views the same way. getFrameBar and getTimeline look up the
 * frame strip on every call instead of storing it.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentFixRollingShutterEffectLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveviaButton backBt;

    @NonNull
    public final LinearLayout fixBt;

    @NonNull
    public final AppCompatImageView fixBtIcon;

    @NonNull
    public final TextView fixBtText;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final CyveviaButton saveBt;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final CyveviaButton toNextFrameBt;

    @NonNull
    public final CyveviaButton toPreFrameBt;

    @NonNull
    public final View exportButton;

    @NonNull
    public final View fixButton;

    @NonNull
    public final AppCompatTextView fixLabel;

    @NonNull
    public final View playButton;

    @NonNull
    public final View previousFrameButton;

    @NonNull
    public final FrameLayout rootContainer;

    @NonNull
    public final View skipButton;

    /**
     * Accepts the nine views exactly as bind found them, with no check for null. The seven extra
     * fields come from the root, so it must be the inflated root.
     */
    public FragmentFixRollingShutterEffectLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton backBt, @NonNull LinearLayout fixBt, @NonNull AppCompatImageView fixBtIcon, @NonNull TextView fixBtText, @NonNull FrameLayout playerContainer, @NonNull CyveviaButton saveBt, @NonNull FrameLayout titleLayout, @NonNull CyveviaButton toNextFrameBt, @NonNull CyveviaButton toPreFrameBt) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.fixBt = fixBt;
        this.fixBtIcon = fixBtIcon;
        this.fixBtText = fixBtText;
        this.playerContainer = playerContainer;
        this.saveBt = saveBt;
        this.titleLayout = titleLayout;
        this.toNextFrameBt = toNextFrameBt;
        this.toPreFrameBt = toPreFrameBt;
        this.exportButton = rootView.findViewById(R.id.exportButton);
        this.fixButton = rootView.findViewById(R.id.fixButton);
        this.fixLabel = rootView.findViewById(R.id.fixLabel);
        this.playButton = rootView.findViewById(R.id.playButton);
        this.previousFrameButton = rootView.findViewById(R.id.previousFrameButton);
        this.rootContainer = rootView.findViewById(R.id.rootContainer);
        this.skipButton = rootView.findViewById(R.id.skipButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFixRollingShutterEffectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFixRollingShutterEffectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Attaching is done by this addView, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_fix_rolling_shutter_effect_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout holds the built screen's views; the views of the other version of the screen that
     * FixRollingShutterLayoutBinder names are not in it and stay null.
     */
    @NonNull
    public static FragmentFixRollingShutterEffectLayoutBinding bind(@NonNull View rootView) {
        // Each findViewById result is cast to the matching parameter type at this call, so an id
        // bound to a view of another type throws ClassCastException here rather than later. The
        // root cast fails the same way for a root that is not a ConstraintLayout.
        return new FragmentFixRollingShutterEffectLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backBt), rootView.findViewById(R.id.fixBt),
                rootView.findViewById(R.id.fixBtIcon), rootView.findViewById(R.id.fixBtText),
                rootView.findViewById(R.id.playerContainer), rootView.findViewById(R.id.saveBt),
                rootView.findViewById(R.id.titleLayout), rootView.findViewById(R.id.toNextFrameBt),
                rootView.findViewById(R.id.toPreFrameBt));
    }

    /** The frame strip (its list's scroller is halted before a step, a mark or the export). */
    public ai.cyvevia.video.editor.rsmb.view.FrameStripView getFrameBar() {
        // Does a fresh lookup on each call, so it sees the current tree rather than the one at
        // bind time, and it returns null whenever no view has the frameBar id.
        return rootView.findViewById(R.id.frameBar);
    }

    /** The frame strip under the name the export path reads. */
    public ai.cyvevia.video.editor.rsmb.view.FrameStripView getTimeline() {
        // Delegates to getFrameBar, so both names always yield the same view, or both yield null.
        return getFrameBar();
    }
}
