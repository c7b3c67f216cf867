/*
 * Base view for SingleTrackPanel that has Hilt fill its fields during construction, unless the
 * view is in edit mode. The injected flag keeps that to one call per instance, and both accessors
 * share a single lazily built ViewComponentManager.
 */
package ai.cyvevia.video.editor.trackpanel2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SingleTrackPanel extends ConstraintLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_SingleTrackPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // This runs before any subclass field initializer, so such an initializer would replace an
        // injected value. A subclass that is not a SingleTrackPanel fails the cast.
        if (!isInEditMode() && !this.injected) {
            this.injected = true;
            ((SingleTrackPanel_GeneratedInjector) generatedComponent()).injectSingleTrackPanel((SingleTrackPanel) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Built on first call, so whichever of generatedComponent or componentManager runs first
        // creates the one manager this view keeps.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager;
    }
}
