/*
 * Seek bar listener for AudioFadeDialog's fade-in bar (kind 0) or fade-out bar (any other kind).
 * Each progress change relabels that bar's button with progress divided by 10. It also writes a
 * new pair holding both bars' values into the dialog's fadeFlow, so the flow always carries both
 * current fades and not just the one that moved. Touch start and touch stop do nothing for either
 * kind.
 */
package adjust;

import ai.cyvevia.video.databinding.LayoutAudioFadeAdjustBinding;

import android.widget.SeekBar;

import kotlin.Pair;


public final class FadeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final LayoutAudioFadeAdjustBinding binding;
    public final AudioFadeDialog dialog;
    public final int kind;

    public FadeSeekBarListener(LayoutAudioFadeAdjustBinding audioFadeAdjustBinding, AudioFadeDialog audioFadeDialog, int kind) {
        this.kind = kind;
        this.binding = audioFadeAdjustBinding;
        this.dialog = audioFadeDialog;
    }

    private final void handleFadeInStart(SeekBar seekBar) {
    }

    private final void handleFadeInStop(SeekBar seekBar) {
    }

    private final void handleFadeOutStart(SeekBar seekBar) {
    }

    private final void handleFadeOutStop(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser flag is ignored, so changes made in code also update the label and publish.
        switch (kind) {
            case 0:
                binding.fadeInButton.setText(String.valueOf(progress / 10.0f));
                // Both bars are re-read from the binding instead of using progress; for example,
                // moving fade-in to 12 while fade-out sits at 30 publishes (1.2, 3.0).
                dialog.fadeFlow.setValue(new Pair(binding.fadeInSeekbar.getProgress() / 10.0f, binding.fadeOutSeekbar.getProgress() / 10.0f));
                return;
            default:
                binding.fadeOutButton.setText(String.valueOf(progress / 10.0f));
                dialog.fadeFlow.setValue(new Pair(binding.fadeInSeekbar.getProgress() / 10.0f, binding.fadeOutSeekbar.getProgress() / 10.0f));
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
