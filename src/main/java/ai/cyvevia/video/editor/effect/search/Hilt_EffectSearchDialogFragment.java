/*
 * Hilt base for the effect search bottom sheet: it lazily creates one FragmentComponentManager,
 * wraps the host context with this fragment in a ComponentContextWrapper, and serves that wrapper
 * from getContext and layout inflation. Injection runs at most once, guarded by the injected flag,
 * from whichever onAttach overload is called, and always after the wrapper exists. View models get
 * their factory from DefaultViewModelFactories, layered over the default one.
 */
package ai.cyvevia.video.editor.effect.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import injection.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.cyvevia.convert.ColorResolver;


public abstract class Hilt_EffectSearchDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager published inside the lock is fully visible to threads that read it
   * without locking.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_EffectSearchDialogFragment() {
  }

  public Hilt_EffectSearchDialogFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    // Double-checked creation: the unlocked test skips the lock once the manager exists, and the
    // second test inside it stops two racing threads from each building one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new ComponentContextWrapper(context, this);
      // The flag, taken from ColorResolver.shouldDisableGetContextFix, decides whether getContext
      // keeps handing out the wrapper once the fragment has no host context.
      contextFallback = ColorResolver.shouldDisableGetContextFix(super.getContext());
    }
  }

  public ComponentContextWrapper componentContext;

  public boolean contextFallback;

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFallback) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // Each call builds a fresh wrapper around the inflater holding this fragment, rather than
    // reusing the cached context wrapper.
    return cloned.cloneInContext(new ComponentContextWrapper(cloned, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper componentContext = this.componentContext;
    // A second attach must be to the activity already behind the wrapper; otherwise checkState
    // throws IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    if (!injected) {
      injected = true;
      // The generated entry point declares no members to inject.
      EffectSearchDialogFragment_GeneratedInjector injector = (EffectSearchDialogFragment_GeneratedInjector) generatedComponent();
      EffectSearchDialogFragment fragment = (EffectSearchDialogFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      EffectSearchDialogFragment_GeneratedInjector injector = (EffectSearchDialogFragment_GeneratedInjector) generatedComponent();
      EffectSearchDialogFragment fragment = (EffectSearchDialogFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The super factory is passed through as the fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
