/*
 * Base class that wires SuperVideoResolutionFragment into Hilt on top of BasePlayerFragment: it
 * wraps the fragment's context and inflater in ComponentContextWrapper and injects once on attach.
 * It keeps no component manager of its own; generatedComponent() and the inject() it overrides
 * come from BasePlayerFragment.
 */
package ai.cyvevia.video.editor.superresolution;

import ai.cyvevia.video.editor.player.view.BasePlayerFragment;
import components.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.cyvevia.convert.ColorResolver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class Hilt_SuperVideoResolutionFragment extends BasePlayerFragment {

    public ComponentContextWrapper contextWrapper;
    public boolean contextReady;
    public boolean injected;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = contextWrapper;
        // Passes when no wrapper exists yet or the existing wrapper's activity is the one now
        // attaching; otherwise checkState throws IllegalStateException.
        boolean b = componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    public Hilt_SuperVideoResolutionFragment(int layoutId) {
        super(layoutId);
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            contextReady = ColorResolver.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before the first attach; once contextReady is true, the wrapper is returned
        // even after the base context is gone.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final void inject() {
        // Keeps the second onAttach overload from injecting again; the cast requires this to be a
        // SuperVideoResolutionFragment.
        if (!injected) {
            injected = true;
            SuperVideoResolutionFragment_GeneratedInjector injector = (SuperVideoResolutionFragment_GeneratedInjector) generatedComponent();
            SuperVideoResolutionFragment fragment = (SuperVideoResolutionFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }
}
