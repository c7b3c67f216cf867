/*
 * Base class that injects a FrameLayout through Hilt as soon as it is built. The constructor calls
 * inject, which casts the generated component to the VideoInterceptPopView injector and injects
 * this view. componentManager creates the ViewComponentManager lazily, and generatedComponent
 * reads through it.
 */
package ai.cyvevia.video.album.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VideoInterceptPopView extends FrameLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;

    /**
     * Starts false; set by the first inject.
     */
    public boolean injected = false;

    public Hilt_VideoInterceptPopView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    /** Hilt's member injection of the view (its player), from its activity's view component. */
    protected void inject() {
        // The flag lets injection run at most once, even if inject is called again.
        if (!injected) {
            injected = true;
            ((VideoInterceptPopView_GeneratedInjector) generatedComponent()).inject((VideoInterceptPopView) this);
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            // Created on first use and stored, so later calls return the same manager.
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
