/*
 * Binds layout_audio_volum_adjust. bind resolves four children in order and throws with the first
 * missing id. The constructor then spreads those four views over nine fields, so state set through
 * any alias is seen through the others.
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

/**
 * The volume dialog (layout_audio_volum_adjust). Its one seek bar stands under the four names that
 * the dialog's files give it (seekbar: the dialog; volumeSeekbar: the drag's end; volumeSeekBar:
 * the number input's start value; seekBar: the number input's result), and its number button is
 * also the text that the drag updates (volumeText).
 */
public final class LayoutAudioVolumAdjustBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as View, so any widget carrying the confirmButton id passes bind.
     */
    @NonNull
    public final View confirmButton;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final AppCompatTextView volumeButton;

    @NonNull
    public final SeekBar volumeSeekBar;

    @NonNull
    public final SeekBar volumeSeekbar;

    @NonNull
    public final AppCompatTextView volumeText;

    /**
     * A SeekBar keeps one change listener, so a listener set through volumeSeekbar replaces any
     * set through seekBar or the other names. Likewise, text set on volumeButton shows through
     * volumeText.
     */
    public LayoutAudioVolumAdjustBinding(@NonNull FrameLayout rootView, @NonNull View confirmButton, @NonNull FrameLayout contentView, @NonNull SeekBar seekbar, @NonNull AppCompatTextView volumeButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentView = contentView;
        this.seekBar = seekbar;
        this.seekbar = seekbar;
        this.volumeButton = volumeButton;
        this.volumeSeekBar = seekbar;
        this.volumeSeekbar = seekbar;
        this.volumeText = volumeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAudioVolumAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAudioVolumAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done below on request and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_audio_volum_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAudioVolumAdjustBinding bind(@NonNull View rootView) {
        int id;
        // Only four ids are checked. The five other fields are filled from these four views, so
        // the layout needs no child for them.
        missingId: {
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.contentView;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // Only the lowercase seekbar id is looked up; the other seek bar names never reach
            // findChildViewById.
            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }
            id = R.id.volumeButton;
            AppCompatTextView volumeButton = ViewBindings.findChildViewById(rootView, id);
            if (volumeButton == null) {
                break missingId;
            }
            // The root cast comes last, so a non-FrameLayout root throws ClassCastException only
            // once all four lookups succeed.
            return new LayoutAudioVolumAdjustBinding((FrameLayout) rootView, confirmButton, contentView, seekbar, volumeButton);
        }
        // id still holds the lookup that failed, for example volumeButton when the first three are
        // present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
