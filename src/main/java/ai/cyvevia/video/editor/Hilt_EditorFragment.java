/*
 * Gives EditorFragment a Hilt-wrapped context and injects its members. On attach, ensureContext
 * wraps the base context, then inject asks the lazily built fragment component to inject the
 * fragment once per instance. getContext, layout inflaters and the default view-model factory all
 * go through that component, so views and view models see the same injected graph.
 */
package ai.cyvevia.video.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import us.renbenix.unityae.BaseUnityPlayerFragment;

/**
 * Hilt base for EditorFragment: it wraps the context, builds the component on first use and
 * injects EditorFragment's members once.
 */
public abstract class Hilt_EditorFragment extends BaseUnityPlayerFragment implements GeneratedComponentManagerHolder {
  public component.ComponentContextWrapper componentContext;

  public boolean hasWrappedContext;

  public volatile FragmentComponentManager componentCache;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_EditorFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    component.ComponentContextWrapper wrappedActivity = componentContext;
    // A second attach to an activity other than the one the existing wrapper belongs to fails this
    // check; the first attach, with no wrapper yet, always passes.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  public final void ensureContext() {
    if (componentContext == null) {
      // The wrapper is built only once, so a later attach reuses it; hasWrappedContext is set from
      // ColorResolver.allowsDetachedContext on the same base context.
      componentContext = new component.ComponentContextWrapper(super.getContext(), this);
      hasWrappedContext = app.cyvevia.convert.ColorResolver.allowsDetachedContext(super.getContext());
    }
  }

  /** Both onAttach overloads can fire for one attach; the flag keeps injection to one run. */
  public void inject() {
    if (!injected) {
      injected = true;
      ((EditorFragment_GeneratedInjector) this.generatedComponent()).injectEditorFragment((EditorFragment) this);
    }
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    // Double-checked locking: the field is volatile, so a thread that sees it non-null outside the
    // lock sees a fully built manager, and the lock keeps two managers from being made.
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

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component wrapper, so views inflated from it get the injected
    // context.
    return inflater.cloneInContext(new component.ComponentContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Before attach the base context is null, and null is returned unless hasWrappedContext was
    // set earlier; in that case the existing wrapper is returned.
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
