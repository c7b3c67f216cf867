/*
 * Hilt base for CutoutFragment: it lazily wraps the host context with this fragment in a
 * ComponentContextWrapper, hands that wrapper out from getContext and layout inflation, and runs
 * injection once on attach. Both onAttach overloads build the wrapper before inject so the
 * component is reachable; the Activity overload first checks that a re-attach targets the same
 * activity.
 */
package ai.cyvevia.video.editor.cutout;

import ai.cyvevia.video.editor.player.view.BasePlayerFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import managers.ComponentContextWrapper;

public abstract class Hilt_CutoutFragment extends BasePlayerFragment {
  public ComponentContextWrapper componentContext;

  public boolean contextFallback;

  public boolean injected;

  public Hilt_CutoutFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper componentContext = this.componentContext;
    // When a wrapper already exists from an earlier attach, its activity must match the new one,
    // otherwise checkState throws IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new ComponentContextWrapper(context, this);
      // The fallback flag decides whether getContext keeps returning the cached wrapper after the
      // fragment loses its host context.
      contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Without the fallback, a detached fragment reports null just as the plain fragment would.
    if (super.getContext() == null && !contextFallback) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      // The generated entry point declares no members to inject.
      CutoutFragment_GeneratedInjector injector = (CutoutFragment_GeneratedInjector) generatedComponent();
      CutoutFragment fragment = (CutoutFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }
}
