/*
 * Gives the pointer view a Hilt view component and injects its fields once, from the constructor.
 * Both component accessors share one manager created on first use, so whichever runs first builds
 * it, and injection goes through generatedComponent. Nothing is injected in the layout editor,
 * where isInEditMode is true.
 */
package ai.cyvevia.video.editor.trackpanel2.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PointerView extends View implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;
    /**
     * Set before inject runs, so a later pass never injects again.
     */
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null)
            componentManager = new ViewComponentManager(this, false);

        return componentManager.generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null)
            componentManager = new ViewComponentManager(this, false);
        return componentManager;
    }

    public Hilt_PointerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view's fields are injected before its own initializers run, once.
        if (!isInEditMode() && !injected) {
            injected = true;
            ((PointerView_GeneratedInjector) generatedComponent()).inject((PointerView) this);
        }
    }
}
