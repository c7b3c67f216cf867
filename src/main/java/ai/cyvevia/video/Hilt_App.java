/*
 * Application base that builds its application component lazily through a component manager and
 * runs a one-time injection step in onCreate before the platform's own onCreate.
 */
package ai.cyvevia.video;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_App extends Application
        implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ActivityRetainedBuilderImpl(this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // The flag is set before the component is fetched, so a repeat call to onCreate skips
        // straight to super.onCreate.
        if (!injected) {
            injected = true;
            App_GeneratedInjector injector = (App_GeneratedInjector) generatedComponent();
            // The injector declares no members; only the component and the application type are checked.
            App app = (App) this;
            injector.getClass();
        }
        super.onCreate();
    }
}
