/*
 * Connects NativeProjectsFragment to Hilt's fragment component, which declares nothing to inject.
 * Either onAttach overload wraps the host context once, fetches the lazily built component, and
 * sets injected so the step runs a single time. getContext and inflated views see the wrapped
 * context, and getDefaultViewModelProviderFactory delegates to Hilt's fragment factory over the
 * base one.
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

public abstract class Hilt_NativeProjectsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once in ensureContext, and its presence lets onAttach(Activity) detect a reattach to
   * another activity.
   */
  public component.ComponentContextWrapper componentContext;

  /**
   * Lets getContext return the wrapper even while super.getContext() is null.
   */
  public boolean hasWrappedContext;

  /**
   * Declared volatile so that a manager published inside the lock is visible to readers that skip
   * the lock.
   */
  public volatile FragmentComponentManager componentCache;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_NativeProjectsFragment() {
  }

  public Hilt_NativeProjectsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    component.ComponentContextWrapper wrappedActivity = componentContext;
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || 
        FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    if (!injected) {
      injected = true;
      NativeProjectsFragment_GeneratedInjector injector = ((NativeProjectsFragment_GeneratedInjector) generatedComponent());
      // These casts check the component's type and that this object is a NativeProjectsFragment; a
      // mismatch throws ClassCastException here.
      NativeProjectsFragment fragment = ((NativeProjectsFragment) this);
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    if (!injected) {
      injected = true;
      NativeProjectsFragment_GeneratedInjector injector = ((NativeProjectsFragment_GeneratedInjector) generatedComponent());
      NativeProjectsFragment fragment = ((NativeProjectsFragment) this);
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a new wrapper, so views inflated through it get the wrapper as their
    // context.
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
    // This is the detached case: the method returns null unless ensureContext had earlier recorded
    // hasWrappedContext as true.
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
    // Only the first caller to find the cache empty under the lock creates the manager, and later
    // calls reuse it without locking.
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
