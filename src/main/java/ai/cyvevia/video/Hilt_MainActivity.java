/*
 * Activity base that creates its component manager on first use, routes default ViewModel creation
 * through the activity's Hilt factory, and keeps the view model creation extras in the manager's
 * holder from onCreate until onDestroy clears them.
 */
package ai.cyvevia.video;

import ai.cyvevia.video.base.BaseActivity;

import managers.ActivityComponentManager;
import managers.ExtrasHolder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends BaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lazy creation below never hands out a manager that another
   * thread has not finished publishing.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_MainActivity() {
    addOnContextAvailableListener(new MainActivityContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return getComponentManager();
  }

  public final ActivityComponentManager getComponentManager() {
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed along as the delegate that the Hilt factory wraps.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;

  public ExtrasHolder creationExtrasHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only an application holding a generated component provides the extras holder.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }
    creationExtrasHolder = getComponentManager().getExtrasHolder();
    // Extras are copied only when the holder reports them available; otherwise its field is left
    // as it was.
    if(creationExtrasHolder.isExtrasAvailable()) {
      creationExtrasHolder.extras = getDefaultViewModelCreationExtras();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder stays null when onCreate returned early because the application held no generated
    // component, so this check is needed.
    if (creationExtrasHolder != null) {
      creationExtrasHolder.extras = null;
    }
  }
}
