/*
 * Click listener for AudioFadeDialog that closes it and passes the chosen fades to onConfirm. Both
 * kind branches do the same thing: dismiss first, then read each seek bar's progress and divide it
 * by 10. For example, progress 25 and 40 reach onConfirm as 2.5 and 4.0.
 */
package adjust;

import ai.cyvevia.video.databinding.LayoutAudioFadeAdjustBinding;
import ai.cyvevia.video.editor.TransformChangeHandler;

import android.view.View;

public final class FadeDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final AudioFadeDialog dialog;
    public final TransformChangeHandler onConfirm;
    public final LayoutAudioFadeAdjustBinding binding;

    public FadeDialogClickListener(AudioFadeDialog dialog, TransformChangeHandler onConfirm, LayoutAudioFadeAdjustBinding binding, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                // The values come from the binding's seek bars at click time, not from the
                // dialog's fadeFlow.
                onConfirm.invoke(this.binding.fadeInSeekbar.getProgress() / 10.0f, this.binding.fadeOutSeekbar.getProgress() / 10.0f);
                return;
            default:
                dialog.dismiss();
                onConfirm.invoke(this.binding.fadeInSeekbar.getProgress() / 10.0f, this.binding.fadeOutSeekbar.getProgress() / 10.0f);
                return;
        }
    }
}
