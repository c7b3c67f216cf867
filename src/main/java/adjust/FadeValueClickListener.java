/*
 * Opens a text input dialog for typing an exact fade value when a fade button is tapped; kind 0
 * edits fade-in and any other kind edits fade-out. The input starts with the bar's current value
 * in units (progress / 10). Its callback is a ValueCheckFunction built from maxValue, the same
 * kind, the context and the binding.
 */
package adjust;

import ai.cyvevia.video.databinding.LayoutAudioFadeAdjustBinding;

import android.view.View;

public final class FadeValueClickListener implements View.OnClickListener {

    public final LayoutAudioFadeAdjustBinding binding;
    public final component.ComponentContextWrapper context;
    public final float maxValue;
    public final int kind;

    public FadeValueClickListener(float v, int kind, component.ComponentContextWrapper componentContextWrapper, LayoutAudioFadeAdjustBinding audioFadeAdjustBinding) {
        this.kind = kind;
        this.binding = audioFadeAdjustBinding;
        this.context = componentContextWrapper;
        this.maxValue = v;
    }

    @Override
    public void onClick(View view) {
        // 12290: signed decimal number input type
        switch (kind) {
            case 0:
                // A new input dialog and callback are built on every tap; for example, progress 37
                // is shown pre-filled as "3.7".
                input.FadeValueInputDialog inputDialog = new input.FadeValueInputDialog(15, false);
                component.ComponentContextWrapper componentContextWrapper = this.context;
                LayoutAudioFadeAdjustBinding layoutAudioFadeAdjustBinding = this.binding;
                // The callback is assigned before show, so it is in place when the dialog opens.
                inputDialog.callback = new ValueCheckFunction(maxValue, 0, componentContextWrapper, layoutAudioFadeAdjustBinding);
                inputDialog.show(String.valueOf(layoutAudioFadeAdjustBinding.fadeInSeekbar.getProgress() / 10.0f), 12290, componentContextWrapper);
                return;
            default:
                input.FadeValueInputDialog inputDialog2 = new input.FadeValueInputDialog(15, false);
                component.ComponentContextWrapper componentContextWrapper2 = this.context;
                LayoutAudioFadeAdjustBinding layoutAudioFadeAdjustBinding2 = this.binding;
                inputDialog2.callback = new ValueCheckFunction(maxValue, 1, componentContextWrapper2, layoutAudioFadeAdjustBinding2);
                inputDialog2.show(String.valueOf(layoutAudioFadeAdjustBinding2.fadeOutSeekbar.getProgress() / 10.0f), 12290, componentContextWrapper2);
                return;
        }
    }
}
