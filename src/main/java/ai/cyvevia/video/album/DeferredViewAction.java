/*
 * A Runnable that, when run, applies one boolean to a target object chosen by kind. Kind 0 enables
 * and shows or hides a ResourcePickerFragment's action button, kind 1 passes the flag to a static
 * helper on an audio EventDispatcher, and any other kind passes it with a View to a static helper
 * in ViewUtils.
 */
package ai.cyvevia.video.album;

import android.view.View;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.android.material.internal.ViewUtils;

/**
 * 更新View状态的Runnable
 */
public final class DeferredViewAction implements Runnable {

    /**
     * 被修改的对象
     */
    public final Object view; // ResourcePickerFragment | AudioRendererEventListener.EventDispatcher | View

    /**
     * For kind 0 this drives both the enabled state and the visibility of the button.
     */
    public final boolean isVisible;
    public final int kind;

    /**
     * @param view [ResourcePickerFragment] | [AudioRendererEventListener.EventDispatcher] | [View]
     */
    public DeferredViewAction(int kind, Object view, boolean isVisible) {
        this.view = view;
        this.isVisible = isVisible;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Each branch casts view to the type expected for its kind. A target of the wrong type
        // makes run throw ClassCastException rather than skipping the update.
        switch (kind) {
            case 0: {
                ResourcePickerFragment pickerFragment = (ResourcePickerFragment) view;
                org.apache.tika.fork.CompositeHelper emptyHolder = ResourcePickerFragment.emptyHolder;
                // If isStarted() is false, the flag is dropped rather than kept for later.
                // Example: isVisible false gives a disabled button set to INVISIBLE, which still
                // keeps its layout space.
                if (pickerFragment.isStarted()) {
                    pickerFragment.getBinding2().actionButton.setEnabled(isVisible);
                    pickerFragment.getBinding2().actionButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }

            case 1: {
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) view, isVisible);
                break;
            }

            default: {
                ViewUtils.a((View)view, isVisible);
                break;
            }
        }
    }
}
