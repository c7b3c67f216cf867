/*
 * A base activity that connects ResourcePickerActivity to Hilt. The constructor registers an
 * injector for when the context becomes available, and a lazily built activity component manager
 * backs generatedComponent. onCreate stores default view-model creation extras in the manager's
 * holder, and onDestroy clears them. The view-model factory is wrapped by Hilt's activity factory.
 */
package ai.cyvevia.video.album;

import ai.cyvevia.video.base.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ugc.web.HiltActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ResourcePickerActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Created at most once through the double-checked locking in componentManager(), and volatile so
   * a published manager is seen fully built.
   */
  public volatile hilt.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public hilt.ExtrasHolder extrasHolder;

  public boolean injected = false;

  public Hilt_ResourcePickerActivity() {
    super();
    addOnContextAvailableListener(new HiltActivityInjector(this, 3));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final hilt.ActivityComponentManager componentManager() {
    // The first null test avoids locking on every call after creation, and the repeated test under
    // componentManagerLock keeps concurrent first calls from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new hilt.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application does not host a Hilt component, extrasHolder is left null and onDestroy
    // skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      extrasHolder = componentManager().getExtrasHolder();
      if (extrasHolder.needsExtras()) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The null check covers activities whose onCreate skipped the extras step.
    if (extrasHolder != null) {
      extrasHolder.extras = null;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
