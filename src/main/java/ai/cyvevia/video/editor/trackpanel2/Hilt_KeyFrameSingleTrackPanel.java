/*
 * Base view for KeyFrameSingleTrackPanel that asks Hilt to inject its fields from the constructor,
 * except in edit mode, and at most once per instance. componentManager creates one
 * ViewComponentManager lazily, and generatedComponent reads through it.
 */
package ai.cyvevia.video.editor.trackpanel2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_KeyFrameSingleTrackPanel extends ConstraintLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_KeyFrameSingleTrackPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Injection runs inside the superclass constructor, so a field initializer in the subclass
        // would overwrite an injected value. The cast below requires this object to be a
        // KeyFrameSingleTrackPanel.
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            ((KeyFrameSingleTrackPanel_GeneratedInjector) generatedComponent()).injectKeyFrameSingleTrackPanel((KeyFrameSingleTrackPanel) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager;
    }
}
