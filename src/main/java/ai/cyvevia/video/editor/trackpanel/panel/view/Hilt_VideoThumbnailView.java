package ai.cyvevia.video.editor.trackpanel.panel.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VideoThumbnailView extends View implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_VideoThumbnailView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The view's fields are injected before its own initializers run, once.
        if (!isInEditMode() && !injected) {
            injected = true;
            ((VideoThumbnailView_GeneratedInjector) generatedComponent()).inject((VideoThumbnailView) this);
        }
    }

    /**
     * The ViewComponentManager is created on the first call and reused afterwards. Later calls use
     * that same manager.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager;
    }
}
