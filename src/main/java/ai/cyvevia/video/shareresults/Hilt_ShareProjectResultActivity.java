/*
 * Base activity that gives ShareProjectResultActivity an activity-scoped dependency component. The
 * constructor registers a HiltActivityInjector that runs once a context is available. onCreate
 * stores the creation extras of the default view model in the component's ExtrasHolder, and
 * onDestroy clears them. componentManager lazily builds one ActivityComponentManager under
 * componentLock, and generatedComponent asks it for the component.
 */
package ai.cyvevia.video.shareresults;

import ai.cyvevia.video.base.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import managers.ActivityComponentManager;
import managers.ExtrasHolder;
import app.ugc.web.HiltActivityInjector;

public abstract class Hilt_ShareProjectResultActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public boolean injected;
    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentLock;
    public ExtrasHolder creationExtrasHolder;

    public Hilt_ShareProjectResultActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // The listener is registered before any lifecycle callback so that it fires before
        // onCreate runs.
        this.addOnContextAvailableListener(new HiltActivityInjector(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is filled only when the application itself implements
        // GeneratedComponentManager; otherwise creationExtrasHolder stays null.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.creationExtrasHolder = this.componentManager().getExtrasHolder();
            if (this.creationExtrasHolder.needsExtras()) {
                // Extras are written only when the holder reports that it needs them, so an
                // earlier value is kept.
                this.creationExtrasHolder.extras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.creationExtrasHolder != null) {
            // Clearing the extras on destroy keeps the holder from referring to this activity's
            // extras after it is gone; the null check covers the case where onCreate skipped the
            // holder.
            this.creationExtrasHolder.extras = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field, so concurrent callers share a single
        // manager.
        if (cachedComponentManager == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
