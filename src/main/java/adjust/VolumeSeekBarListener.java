/*
 * Seek bar listener for the audio volume panel. Each progress change shows the raw integer in
 * volumeText, touch start calls onStartCallback, and release passes the bar's final progress to
 * onStopCallback. The stop callback therefore fires once per drag, not on every step.
 */
package adjust;

import ai.cyvevia.video.databinding.LayoutAudioVolumAdjustBinding;
import ai.cyvevia.video.editor.EditorActionCallback;
import ai.cyvevia.video.editor.EditorFragmentAction;

import android.widget.SeekBar;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final LayoutAudioVolumAdjustBinding binding;
    public final EditorFragmentAction onStartCallback;
    public final EditorActionCallback onStopCallback;

    public VolumeSeekBarListener(LayoutAudioVolumAdjustBinding layoutAudioVolumeAdjustBinding, EditorFragmentAction editorFragmentAction, EditorActionCallback editorActionCallback) {
        this.binding = layoutAudioVolumeAdjustBinding;
        this.onStartCallback = editorFragmentAction;
        this.onStopCallback = editorActionCallback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.binding.volumeText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        onStartCallback.invoke();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read from binding.volumeSeekbar rather than from the seekBar argument, and
        // boxed to Integer for the callback.
        Integer p2 = binding.volumeSeekbar.getProgress();
        onStopCallback.invoke(p2);
    }
}
