/*
 * Base activity that sets up dependency injection for QrScanActivity. It builds one
 * ActivityComponentManager per instance, on first use, and serves the generated component from it.
 * It registers an injector listener in the constructor and routes the default ViewModel factory
 * through Hilt's DefaultViewModelFactories. During onCreate it hands the activity's default
 * creation extras to the manager's ExtrasHolder, and onDestroy clears them again.
 */
package ai.cyvevia.video.qrscan;

import hilt.ActivityComponentManager;
import managers.ExtrasHolder;

import ai.cyvevia.video.base.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ugc.web.HiltActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_QrScanActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Lock used only while componentManager is being created.
     */
    public final Object componentLock;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully published manager.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected;
    public ExtrasHolder creationExtras;

    public Hilt_QrScanActivity() {
        componentLock = new Object();
        injected = false;
        // The listener is registered in the constructor, so it is in place before the activity
        // gets a context.
        addOnContextAvailableListener(new HiltActivityInjector(this, 6));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: after the first call the lock is skipped, and concurrent first
        // calls still build only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are captured only when the application is a GeneratedComponentManager; otherwise
        // creationExtras stays null.
        if ((getApplication() instanceof GeneratedComponentManager)) {
            creationExtras = componentManager().extrasHolder();
            // The extras are filled in only when the holder reports it needs them.
            if (creationExtras.needsExtras()) {
                creationExtras.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate skipped the capture; clearing drops the
        // extras reference once the activity is gone.
        if (creationExtras != null) {
            creationExtras.extras = null;
        }
    }
}
