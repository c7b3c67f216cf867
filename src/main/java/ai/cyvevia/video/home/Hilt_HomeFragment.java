/*
 * Base for HomeFragment, built on BaseFragment, that injects the fragment's members from Hilt's
 * fragment component on the first attach. ensureContext wraps the host context once.
 * generatedComponent builds the FragmentComponentManager lazily under componentLock, and its
 * result is cast to HomeFragment_GeneratedInjector, whose inject call fills the fragment.
 * getContext and onGetLayoutInflater expose the wrapped context, and view models come from Hilt's
 * default factory.
 */
package ai.cyvevia.video.home;

import ai.cyvevia.video.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_HomeFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  public component.ComponentContextWrapper componentContext;

  public boolean hasWrappedContext;

  public volatile FragmentComponentManager componentCache;

  public final Object componentLock = new Object();

  /**
   * Set before inject runs, so the two onAttach overloads together inject at most once per
   * instance.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) this.generatedComponent())
          .inject((HomeFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    component.ComponentContextWrapper wrappedActivity = componentContext;
    // A wrapper left from an earlier attach must belong to this same activity; a fragment
    // reattached to another activity fails this check.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || 
        FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    if (!injected) {
      injected = true;
      ((HomeFragment_GeneratedInjector) this.generatedComponent())
          .inject((HomeFragment) this);
    }
  }

  public final void ensureContext() {
    if (componentContext == null) {
      componentContext = new component.ComponentContextWrapper(super.getContext(), this);
      // Computed once, from the context present when the wrapper is first made, and never
      // refreshed on later attaches.
      hasWrappedContext = app.cyvevia.convert.ColorResolver.allowsDetachedContext(super.getContext());
    }
  }

  /**
   * No no-argument constructor is declared here, so subclasses must pass a layout id.
   */
  public Hilt_HomeFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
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
    // The outer check avoids the lock after the first build, and the inner check keeps two threads
    // from each creating a manager.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new FragmentComponentManager(this);
        }
      }
    }
    return componentCache.generatedComponent();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new component.ComponentContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // With no host context, getContext returns null unless hasWrappedContext was set when the
    // wrapper was first made.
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
}
