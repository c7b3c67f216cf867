package ai.cyvevia.video.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import us.renbenix.unityae.BaseUnityPlayerFragment;

/**
 * Hilt base for EditorFragment: it wraps the context, builds the component on first use and
 * injects EditorFragment's members once.
 */
public abstract class Hilt_EditorFragment extends BaseUnityPlayerFragment implements GeneratedComponentManagerHolder {
  public U7.h_2 componentContext;

  public boolean hasWrappedContext;

  public volatile U7.e componentCache;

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
    U7.h_2 wrappedActivity = componentContext;
    // componentContext outlives a single attach, so any later attach must come from the same
    // activity it was built for.
    kotlin.collections.q_2.f(wrappedActivity == null || U7.e.c(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  public final void ensureContext() {
    if (componentContext == null) {
      componentContext = new U7.h_2(super.getContext(), this);
      hasWrappedContext = P9.d.k(super.getContext());
    }
  }

  /** Both onAttach overloads can fire for one attach; the flag keeps injection to one run. */
  public void inject() {
    if (!injected) {
      injected = true;
      ((EditorFragment_GeneratedInjector) this.e()).injectEditorFragment((EditorFragment) this);
    }
  }

  @Override
  public final Object e() {
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new U7.e(this);
        }
      }
    }
    return componentCache.e();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context, so they resolve through the same component.
    return inflater.cloneInContext(new U7.h_2(inflater, this));
  }

  @Override
  public final Context getContext() {
    // null only while detached with no wrapped context recorded.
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
