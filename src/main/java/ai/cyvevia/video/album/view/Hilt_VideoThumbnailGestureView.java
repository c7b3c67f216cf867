/*
 * Injects the gesture View through Hilt from its constructor by casting the generated component to
 * the VideoThumbnailGestureView injector. componentManager and e() both create the
 * ViewComponentManager lazily into the same field, so whichever runs first builds it and the other
 * reuses it. generatedComponent simply returns e().
 */
package ai.cyvevia.video.album.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VideoThumbnailGestureView extends View implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;

    /**
     * Starts false; set by the first inject.
     */
    public boolean injected = false;

    public Hilt_VideoThumbnailGestureView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the base constructor, so the injected members are set before the subclass
        // constructor body runs.
        inject();
    }

    /** Hilt's member injection of the view (its frame state), from its activity's view component. */
    protected void inject() {
        // The flag guard makes repeated calls do nothing.
        if (!injected) {
            injected = true;
            ((VideoThumbnailGestureView_GeneratedInjector) e()).inject((VideoThumbnailGestureView) this);
        }
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Goes through e() rather than componentManager(), but both use the one stored manager.
        return e();
    }

    public final Object e() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }
}
