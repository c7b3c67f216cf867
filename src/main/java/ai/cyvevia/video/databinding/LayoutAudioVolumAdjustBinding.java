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

public final class LayoutAudioVolumAdjustBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final View simpleCodeCard;

    @NonNull
    public final AppCompatTextView volumeButton;

    @NonNull
    public final SeekBar volumeSeekBar;

    @NonNull
    public final SeekBar volumeSeekbar;

    public LayoutAudioVolumAdjustBinding(@NonNull FrameLayout rootView, @NonNull View confirmButton, @NonNull FrameLayout contentView, @NonNull SeekBar seekBar, @NonNull SeekBar seekbar, @NonNull View simpleCodeCard, @NonNull AppCompatTextView volumeButton, @NonNull SeekBar volumeSeekBar, @NonNull SeekBar volumeSeekbar) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentView = contentView;
        this.seekBar = seekBar;
        this.seekbar = seekbar;
        this.simpleCodeCard = simpleCodeCard;
        this.volumeButton = volumeButton;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeSeekbar = volumeSeekbar;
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
        View root = inflater.inflate(R.layout.layout_audio_volum_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAudioVolumAdjustBinding bind(@NonNull View rootView) {
        int id;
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
            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }
            id = R.id.simpleCodeCard;
            View simpleCodeCard = ViewBindings.findChildViewById(rootView, id);
            if (simpleCodeCard == null) {
                break missingId;
            }
            id = R.id.volumeButton;
            AppCompatTextView volumeButton = ViewBindings.findChildViewById(rootView, id);
            if (volumeButton == null) {
                break missingId;
            }
            id = R.id.volumeSeekBar;
            SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeSeekBar == null) {
                break missingId;
            }
            id = R.id.volumeSeekbar;
            SeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (volumeSeekbar == null) {
                break missingId;
            }
            return new LayoutAudioVolumAdjustBinding((FrameLayout) rootView, confirmButton, contentView, seekBar, seekbar, simpleCodeCard, volumeButton, volumeSeekBar, volumeSeekbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The value label under the name the volume bar's listener uses. */
    @NonNull
    public final AppCompatTextView volumeText;
}
