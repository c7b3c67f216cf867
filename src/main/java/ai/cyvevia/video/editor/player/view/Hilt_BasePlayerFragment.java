/*
 * Supplies a fragment's dependency-injection plumbing. A lazily built FragmentComponentManager
 * serves componentManager(), generatedComponent() and the injection done on attach. Attaching
 * wraps the host context once in a ComponentContextWrapper, which getContext then returns, and
 * each layout inflater is cloned around a new wrapper. The default ViewModel factory is routed
 * through Hilt's fragment factory. The attach, context, inject and inflater methods are not final,
 * so subclasses can override them.
 */
package ai.cyvevia.video.editor.player.view;

import ai.cyvevia.video.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.cyvevia.convert.ColorResolver;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import hiltsupport.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_BasePlayerFragment extends BaseFragment implements GeneratedComponentManagerHolder {

  public ComponentContextWrapper contextWrapper;
  public boolean usesHilt;

  /**
   * Volatile so that the unlocked null check in e() sees a manager fully built by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_BasePlayerFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    e();
    // Calling e() first guarantees the field is non-null here.
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return e();
  }

  /** The fragment component (generatedComponent), built on first use. */
  public final Object e() {
    // Double-checked locking: once the manager is built, the fast path skips the lock, and the
    // second check under componentLock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory from super in Hilt's fragment factory, and the fragment's
    // ViewModels are then created through that factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails only when the fragment is reattached to a different activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ComponentContextWrapper(super.getContext(), this);
      // The flag is taken only here, at first build; until then it is false, so getContext returns
      // null before attach.
      usesHilt = ColorResolver.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !usesHilt) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public void inject() {
    if (!injected) {
      // Set first, so calls from both onAttach overloads resolve the component only once.
      injected = true;
      // The generated injector declares no members, so only the component is resolved.
      BasePlayerFragment_GeneratedInjector injector = (BasePlayerFragment_GeneratedInjector) e();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Intercept every inflate call to inject the Hilt wrapper around the inflater's context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }
}
