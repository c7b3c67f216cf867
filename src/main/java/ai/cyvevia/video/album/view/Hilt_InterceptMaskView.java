/*
 * The first call to e() builds one Hilt ViewComponentManager for this view and stores it, and
 * every call returns that manager's generated component.
 */
package ai.cyvevia.video.album.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_InterceptMaskView extends View implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;

    public boolean injected = false;

    public Hilt_InterceptMaskView(Context context,  AttributeSet attrs) {
        super(context, attrs);

    }

    public final Object e() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }
}
