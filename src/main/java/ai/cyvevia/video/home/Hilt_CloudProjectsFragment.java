package ai.cyvevia.video.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for CloudProjectsFragment: it wraps the context, builds the component on first use and
 * runs injection once per instance.
 */
public abstract class Hilt_CloudProjectsFragment extends Fragment implements GeneratedComponentManagerHolder {
  public U7.h_2 componentContext;

  public boolean hasWrappedContext;

  public volatile U7.e componentCache;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_CloudProjectsFragment() {
  }

  public Hilt_CloudProjectsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext outlives a single attach, so any later attach must come from the same
    // activity it was built for.
    U7.h_2 wrappedActivity = componentContext;
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || 
        U7.e.c(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    // Both onAttach overloads can run for one attach; the flag keeps injection to a single pass.
    if (!injected) {
      injected = true;
      CloudProjectsFragment_GeneratedInjector injector = ((CloudProjectsFragment_GeneratedInjector) e());
      CloudProjectsFragment fragment = ((CloudProjectsFragment) this);
      // The casts above still force e() to build the component and check its type, even though no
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
      CloudProjectsFragment_GeneratedInjector injector = ((CloudProjectsFragment_GeneratedInjector) e());
      CloudProjectsFragment fragment = ((CloudProjectsFragment) this);
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the wrapped context, not the raw one.
    return inflater.cloneInContext(new U7.h_2(inflater, this));
  }

  public final void ensureContext() {
    if (componentContext == null) {
      componentContext = new U7.h_2(super.getContext(), this);
      // Computed once, together with componentContext, and never refreshed afterwards.
      hasWrappedContext = P9.d.k(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when the fragment is detached and no wrapped context was recorded;
    // otherwise it builds the wrapper on demand.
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
  public final Object e() {
    // Double-checked locking: the volatile field publishes the built cache to other threads, and
    // the lock makes sure only one is created.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new U7.e(this);
        }
      }
    }
    return componentCache.e();
  }
}
