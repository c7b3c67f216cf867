/*
 * Gives typed access to the motion blur editing layout. It covers back, confirm and reset buttons,
 * a top bar, two SeekBars for minimum and maximum strength, a play button, a player container and
 * an output loading view. bind looks up these nine children in a fixed order and throws a
 * NullPointerException naming the first id that is absent. When all are found, it passes them with
 * the FrameLayout root to the constructor, which only stores them. Several views are typed as
 * plain View, so callers get only View methods on them unless they cast.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentReelsmartMotionBlurLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final SeekBar maxStrengthSlider;

    @NonNull
    public final SeekBar minStrengthSlider;

    @NonNull
    public final ai.cyvevia.video.output.OutputLoadingView outputLoadingView;

    @NonNull
    public final AppCompatTextView playButton;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final View resetButton;

    @NonNull
    public final View topBar;

    /**
     * Assigns the ten arguments as given, with no lookup. A direct call is not checked against the
     * layout the way bind is.
     */
    public FragmentReelsmartMotionBlurLayoutBinding(@NonNull FrameLayout rootView, @NonNull View backButton, @NonNull View confirmButton, @NonNull SeekBar maxStrengthSlider, @NonNull SeekBar minStrengthSlider, @NonNull ai.cyvevia.video.output.OutputLoadingView outputLoadingView, @NonNull AppCompatTextView playButton, @NonNull FrameLayout playerContainer, @NonNull View resetButton, @NonNull View topBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.maxStrengthSlider = maxStrengthSlider;
        this.minStrengthSlider = minStrengthSlider;
        this.outputLoadingView = outputLoadingView;
        this.playButton = playButton;
        this.playerContainer = playerContainer;
        this.resetButton = resetButton;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReelsmartMotionBlurLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReelsmartMotionBlurLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only so the inflater can make fitting layout params, and the root stays
        // unattached at this step. If attachToParent is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_reelsmart_motion_blur_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReelsmartMotionBlurLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id changes before each lookup, so the break leaves the first missing id in it. For
        // example, with backButton and confirmButton present but maxStrengthSlider absent, the
        // message names maxStrengthSlider.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The two strength sliders are separate SeekBars, and nothing here links their ranges
            // or values.
            id = R.id.maxStrengthSlider;
            SeekBar maxStrengthSlider = ViewBindings.findChildViewById(rootView, id);
            if (maxStrengthSlider == null) {
                break missingId;
            }
            id = R.id.minStrengthSlider;
            SeekBar minStrengthSlider = ViewBindings.findChildViewById(rootView, id);
            if (minStrengthSlider == null) {
                break missingId;
            }
            id = R.id.outputLoadingView;
            // The type is written fully qualified because OutputLoadingView is not imported.
            ai.cyvevia.video.output.OutputLoadingView outputLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (outputLoadingView == null) {
                break missingId;
            }
            id = R.id.playButton;
            AppCompatTextView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.playerContainer;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.resetButton;
            View resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }
            id = R.id.topBar;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new FragmentReelsmartMotionBlurLayoutBinding((FrameLayout) rootView, backButton, confirmButton, maxStrengthSlider, minStrengthSlider, outputLoadingView, playButton, playerContainer, resetButton, topBar);
        }
        // Reached only by a break. getResourceName turns the failing id into readable text for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
