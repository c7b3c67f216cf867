/*
 * Connects ParticleActivity to Hilt using the same steps as the common playground activity. A
 * HiltActivityInjector, built with argument 1, is registered as a context-available listener. The
 * ActivityComponentManager is created on first use under componentLock, and ViewModels are created
 * through Hilt's activity factory. Creation extras are attached to the manager's ExtrasHolder in
 * onCreate when it needs them, and removed in onDestroy.
 */
package ai.cyvevia.video.playground.particle;

import componentmanagers.ActivityComponentManager;
import componentmanagers.ExtrasHolder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ugc.web.HiltActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ParticleActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Volatile, paired with componentLock, so a manager created on one thread is visible and
     * complete on every other thread.
     */
    public volatile ActivityComponentManager componentManager = null;
    public ExtrasHolder extrasHolder = null;

    public Hilt_ParticleActivity() {
        addOnContextAvailableListener(new HiltActivityInjector(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // Created lazily with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a Hilt application, extrasHolder is never assigned, so the null check in
        // onDestroy matters.
        if (getApplication() instanceof GeneratedComponentManager) {
            ExtrasHolder extrasHolderB = componentManager().getExtrasHolder();
            this.extrasHolder = extrasHolderB;
            if (extrasHolderB.needsExtras()) {
                this.extrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ExtrasHolder extrasHolder = this.extrasHolder;
        if (extrasHolder != null) {
            // Clearing on destroy keeps the holder from retaining extras after this activity is
            // gone.
            extrasHolder.extras = null;
        }
    }
}
