/*
 * Shows a dialog anchored to the bottom of the screen, with seek bars for audio fade-in and
 * fade-out lengths, each paired with a button that shows its value. The bars count in tenths: a
 * length in maxValue's unit is multiplied by 10 to get progress and divided by 10 when read back.
 * Each bar movement publishes both lengths to fadeFlow, and the constructor launches
 * DebouncedCollectSuspend in scope with this dialog and onConfirm. Clicking the root frame or the
 * confirm image dismisses the dialog and reports the current values to onConfirm.
 */
package adjust;

import ai.cyvevia.video.R;
import ai.cyvevia.video.databinding.LayoutAudioFadeAdjustBinding;
import ai.cyvevia.video.editor.TransformChangeHandler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine.context.DispatcherProvider;

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import coroutine.CoroutineLauncher;
import coroutine.DispatcherHolder;
import coroutine.ScopeFactory;

import kotlin.Pair;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.editor.ui.ClickActionListener;

import org.jetbrains.annotations.Nullable;

public final class AudioFadeDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built from DispatcherProvider.dispatcher and cancelled only inside the dismiss-listener
     * wrapper below.
     */
    public final CoroutineScope scope;
    /**
     * Holds the latest (fadeIn, fadeOut) pair in the dialog's units; it starts at (0, 0) and
     * FadeSeekBarListener replaces it on each progress change.
     */
    public final MutableStateFlow<Pair<Float, Float>> fadeFlow;

    public AudioFadeDialog(component.ComponentContextWrapper context, float fadeIn, float fadeOut, float maxValue, TransformChangeHandler onConfirm) {
        super(context, R.style.audioDialog);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = DispatcherHolder.dispatcher;
        this.scope = ScopeFactory.create(DispatcherProvider.dispatcher);
        this.fadeFlow = StateFlowKt.MutableStateFlow(new Pair(Float.valueOf(0.0f), Float.valueOf(0.0f)));
        // Each window step fetches and null-checks getWindow() on its own, so a missing window
        // only skips the styling.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.volumeDialogAnim);
        }
        Window window3 = getWindow();
        View decorView = null;
        if (window3 != null) {
            decorView = window3.getDecorView();
        }
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Inflated without a parent, so the root's layout params from XML are not applied; the
        // required child views are then looked up one at a time.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_audio_fade_adjust, null);
        // id always holds the one being looked up, so the exception below names the first missing
        // view.
        int id = R.id.confirmButton;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            id = R.id.contentView;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
            if (linearLayout != null) {
                id = R.id.fadeInButton;
                CyveviaButton cyveviaButton = (CyveviaButton) ViewBindings.findChildViewById(inflate, id);
                if (cyveviaButton != null) {
                    id = R.id.fadeInSeekbar;
                    SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, id);
                    if (seekBar != null) {
                        id = R.id.fadeOutButton;
                        CyveviaButton cyveviaButton2 = (CyveviaButton) ViewBindings.findChildViewById(inflate, id);
                        if (cyveviaButton2 != null) {
                            id = R.id.fadeOutSeekbar;
                            SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(inflate, id);
                            if (seekBar2 != null) {
                                // The root is cast to FrameLayout and passed as both the first and
                                // the last binding argument.
                                FrameLayout frameLayout = (FrameLayout) inflate;
                                LayoutAudioFadeAdjustBinding audioFadeAdjustBinding = new LayoutAudioFadeAdjustBinding(frameLayout, imageView, linearLayout, cyveviaButton, seekBar, cyveviaButton2, seekBar2, frameLayout);
                                setContentView(inflate);
                                linearLayout.setOnClickListener(new ClickActionListener(5));
                                // Kind 0 goes on the root and kind 1 on the confirm image; both
                                // dismiss and then send the bar values to onConfirm.
                                frameLayout.setOnClickListener(new FadeDialogClickListener(this, onConfirm, audioFadeAdjustBinding, 0));
                                imageView.setOnClickListener(new FadeDialogClickListener(this, onConfirm, audioFadeAdjustBinding, 1));
                                seekBar.setOnSeekBarChangeListener(new FadeSeekBarListener(audioFadeAdjustBinding, this, 0));
                                // The cast truncates, so maxValue 3.0 and 3.05 both give a max of
                                // 30, and a fadeIn of 1.27 becomes progress 12 and reads back as
                                // 1.2.
                                int maxProgress = (int) (maxValue * 10);
                                seekBar.setMax(maxProgress);
                                // Max is set before progress, or a value above the default max of
                                // 100 would be clamped. Because the listener is already attached,
                                // a progress other than 0 fires onProgressChanged, which labels
                                // the button and publishes. For example, fadeIn 2.5 publishes
                                // (2.5, 0.0), since the fade-out bar is still 0 at this point.
                                seekBar.setProgress((int) (fadeIn * 10));
                                cyveviaButton.setOnClickListener(new FadeValueClickListener(maxValue, 0, context, audioFadeAdjustBinding));
                                seekBar2.setOnSeekBarChangeListener(new FadeSeekBarListener(audioFadeAdjustBinding, this, 1));
                                seekBar2.setMax(maxProgress);
                                seekBar2.setProgress((int) (fadeOut * 10));
                                cyveviaButton2.setOnClickListener(new FadeValueClickListener(maxValue, 1, context, audioFadeAdjustBinding));
                                // Returning here means the throw below runs only when one of the
                                // lookups returned null.
                                CoroutineLauncher.launch(this.scope, null, null, new DebouncedCollectSuspend(this, onConfirm, null), 3);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the first missing view into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * The scope is cancelled only through this wrapper, so a dismiss listener (null is accepted)
     * must be set for cancellation to happen. Cancellation runs before the caller's listener.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        // The scope is cancelled when the dialog is dismissed, which stops the fadeFlow
        // collector from then on.
        super.setOnDismissListener(dialog -> {
            ScopeFactory.cancel(this.scope);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
        });
    }
}
