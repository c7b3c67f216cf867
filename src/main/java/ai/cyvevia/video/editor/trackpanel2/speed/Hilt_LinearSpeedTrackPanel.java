package ai.cyvevia.video.editor.trackpanel2.speed;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Speed panel base view. Its component manager is created on the first generatedComponent call and
 * reused after that.
 */
public abstract class Hilt_LinearSpeedTrackPanel extends FrameLayout implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Created on the first call and reused after that.
    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null)
            componentManager = new ViewComponentManager(this, false);
        return componentManager;
    }

    public Hilt_LinearSpeedTrackPanel(final Context context, final AttributeSet attrs,
                                      final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The panel's view model is injected before the panel's own init reads it, as the other
        // track panels' Hilt bases do; not in the layout editor.
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            ((LinearSpeedTrackPanel_GeneratedInjector) generatedComponent()).inject((LinearSpeedTrackPanel) this);
        }
    }
}
