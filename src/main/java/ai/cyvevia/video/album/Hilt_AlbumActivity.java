/*
 * A base activity that connects AlbumActivity to Hilt. The constructor registers an injector to
 * run once a context is available, and an activity component manager is created lazily to back
 * generatedComponent. onCreate attaches the default view-model creation extras, and onDestroy
 * releases them. The default view-model factory is wrapped with Hilt's activity factory so view
 * models can be supplied through the component.
 */
package ai.cyvevia.video.album;

import ai.cyvevia.video.base.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ugc.web.HiltActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AlbumActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Created at most once by componentManager(); it is volatile so a thread that sees it non-null
   * also sees a fully constructed manager.
   */
  public volatile hilt.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public hilt.ExtrasHolder extrasHolder;

  public boolean injected = false;

  public Hilt_AlbumActivity() {
    super();
    addOnContextAvailableListener(new HiltActivityInjector(this, 2));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the unlocked null test skips the lock once the manager exists, and the
   * second test under the lock stops two threads from each creating one.
   */
  public final hilt.ActivityComponentManager componentManager() {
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
    // Extras are captured only when the application hosts the Hilt component. Otherwise
    // extrasHolder stays null, which is why onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      extrasHolder = componentManager().getExtrasHolder();
      if (extrasHolder.needsExtras()) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (extrasHolder != null) {
      // Clearing the extras on destroy stops the holder from keeping references to this activity's
      // creation extras after the activity ends.
      extrasHolder.extras = null;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
