/*
 * Attaches CloudProjectsFragment to Hilt's fragment component without injecting any members. On
 * the first attach it wraps the host context once in a ComponentContextWrapper and fetches the
 * component, which FragmentComponentManager builds lazily under componentLock. It then sets
 * injected so that later attaches skip this step. getContext and the layout inflater hand out the
 * wrapper, and view models come from Hilt's default factory layered over the fragment's own.
 */
package ai.cyvevia.video.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_CloudProjectsFragment extends Fragment implements GeneratedComponentManagerHolder {
  public component.ComponentContextWrapper componentContext;

  /**
   * When true, getContext keeps returning the wrapper even after the fragment has lost its host
   * context.
   */
  public boolean hasWrappedContext;

  /**
   * Declared volatile so that the unlocked null check in componentManager and generatedComponent
   * sees a fully built manager created on another thread.
   */
  public volatile FragmentComponentManager componentCache;

  public final Object componentLock = new Object();

  /**
   * Set before the component is fetched, so the step is not repeated even if fetching it throws.
   */
  public boolean injected = false;

  public Hilt_CloudProjectsFragment() {
  }

  public Hilt_CloudProjectsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    component.ComponentContextWrapper wrappedActivity = componentContext;
    // Rejects a second attach to a different activity: once a wrapper exists, the activity found
    // through it must be this one.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || 
        FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    if (!injected) {
      injected = true;
      CloudProjectsFragment_GeneratedInjector injector = ((CloudProjectsFragment_GeneratedInjector) generatedComponent());
      CloudProjectsFragment fragment = ((CloudProjectsFragment) this);
      // The casts above still force generatedComponent() to build the component and check its type, even though no
      // members are injected.
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    if (!injected) {
      injected = true;
      CloudProjectsFragment_GeneratedInjector injector = ((CloudProjectsFragment_GeneratedInjector) generatedComponent());
      CloudProjectsFragment fragment = ((CloudProjectsFragment) this);
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a fresh ComponentContextWrapper, so views it inflates
    // receive the wrapper as their context.
    return inflater.cloneInContext(new component.ComponentContextWrapper(inflater, this));
  }

  public final void ensureContext() {
    if (componentContext == null) {
      componentContext = new component.ComponentContextWrapper(super.getContext(), this);
      hasWrappedContext = app.cyvevia.convert.ColorResolver.allowsDetachedContext(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach and after detach, super.getContext() is null, and in that case the wrapper is
    // returned only if hasWrappedContext was set.
    if (super.getContext() == null && !hasWrappedContext) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    // This is double-checked locking. The first check skips the lock once the manager exists, and
    // the second check stops two racing threads from both creating one.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new FragmentComponentManager(this);
        }
      }
    }
    return componentCache;
  }

  @Override
  public final Object generatedComponent() {
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new FragmentComponentManager(this);
        }
      }
    }
    return componentCache.generatedComponent();
  }
}
