/*
 * Gives the interpolation fragment a component-aware context. On attach, it wraps the host context
 * once in a ComponentContextWrapper and resolves the fragment component through the inherited e().
 * getContext hands out that wrapper, and onGetLayoutInflater clones each inflater around a fresh
 * wrapper so inflated views see it too. The attach, context, inject and inflater overrides are all
 * final here.
 */
package ai.cyvevia.video.editor.interpolation;

import ai.cyvevia.video.editor.player.view.BasePlayerFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cyvevia.convert.ColorResolver;

import hiltsupport.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_InterpolationFragment extends BasePlayerFragment {

  public ComponentContextWrapper contextWrapper2;
  /**
   * Read from ColorResolver.isGetContextFixDisabled only when the wrapper is first built. While it
   * is false, getContext returns null whenever the fragment has no base context, including before
   * the first attach.
   */
  public boolean usesHilt2;

  /**
   * Set before the component lookup, so a second attach through either overload skips it.
   */
  public boolean injected3 = false;

  public Hilt_InterpolationFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper2();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails only when the fragment is reattached to a different activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper2();
    inject();
  }

  public final void ensureContextWrapper2() {
    if (contextWrapper2 == null) {
      // Built once and reused by later attaches, which is why onAttach(Activity) requires the same
      // activity.
      contextWrapper2 = new ComponentContextWrapper(super.getContext(), this);
      usesHilt2 = ColorResolver.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !usesHilt2) {
      return null;
    }
    ensureContextWrapper2();
    return contextWrapper2;
  }

  @Override
  public final void inject() {
    if (!injected3) {
      injected3 = true;
      // The generated injector declares no members, so only the component is resolved.
      InterpolationFragment_GeneratedInjector injector = (InterpolationFragment_GeneratedInjector) e();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made on every call, around the inflater itself rather than contextWrapper2.
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }
}
