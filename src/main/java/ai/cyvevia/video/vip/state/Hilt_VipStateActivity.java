/*
 * Base activity that connects VipStateActivity to Hilt's activity component. The constructor
 * registers a context-available listener that performs injection. componentManager() lazily builds
 * one manager, which generatedComponent() and onCreate both use. The default ViewModel factory is
 * wrapped so that Hilt can create ViewModels. onCreate keeps the manager's extras holder and fills
 * it when needed, and onDestroy clears those extras.
 */
package ai.cyvevia.video.vip.state;

import ai.cyvevia.video.base.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ugc.web.HiltActivityInjector;

public abstract class Hilt_VipStateActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public hilt.ExtrasHolder creationExtrasHolder;
    public volatile hilt.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_VipStateActivity() {
        addOnContextAvailableListener(new HiltActivityInjector(this, 5));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking with the volatile field and componentLock ensures that concurrent
     * first calls create only one manager.
     */
    public final hilt.ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new hilt.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the application holds no Hilt component, extras setup is skipped and
        // creationExtrasHolder stays null.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        hilt.ExtrasHolder holder = componentManager().getExtrasHolder();
        this.creationExtrasHolder = holder;
        if (holder.needsExtras()) {
            this.creationExtrasHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        hilt.ExtrasHolder extrasHolder = this.creationExtrasHolder;
        if (extrasHolder != null) {
            // Releases the stored extras when the activity is destroyed; the null check covers the
            // early return in onCreate.
            extrasHolder.extras = null;
        }
    }
}
