package ai.cyvevia.video.album.view;

import hilt.ComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base FrameLayout that keeps a component manager and an injected flag for VideoInterceptPopView.
 */
public abstract class Hilt_VideoInterceptPopView extends FrameLayout implements GeneratedComponentManagerHolder {
    public ComponentManager componentManager;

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
        if (!injected) {
            injected = true;
            ((VideoInterceptPopView_GeneratedInjector) generatedComponent()).inject((VideoInterceptPopView) this);
        }
    }

    @Override
    public final ComponentManager componentManager() {
        // Created on the first call and reused after that, so every later call uses the same
        // manager instance.
        if (componentManager == null) {
            componentManager = new ComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
