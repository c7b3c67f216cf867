/*
 * Connects BasePlaygroundFragment to Hilt by building a FragmentComponentManager lazily, wrapping
 * the host context in a ComponentContextWrapper, and injecting once on the first attach.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views
 * resolve against this fragment's component. The default ViewModel factory is also routed through
 * Hilt. componentLock guards the manager, and ensureComponentContext sets componentContext and
 * contextReady together, so attach must run it before injection.
 */
package ai.cyvevia.video.playground;

import ai.cyvevia.video.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.cyvevia.convert.ColorResolver;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


import componentmanagers.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_BasePlaygroundFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread on the unlocked fast path sees a fully built manager once another
     * thread publishes it.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Stays false until ensureComponentContext records it, which lets getContext return null
     * before the first attach.
     */
    public boolean contextReady;
    public ComponentContextWrapper componentContext = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_BasePlaygroundFragment(int i) {
        super(i);
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Created lazily with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        Context context = super.getContext();
        // Null is returned only when there is no host context and readiness was never recorded. If
        // the flag is true after detach, the wrapper is still returned.
        if (context == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // Built once and then kept, so every later getContext returns this same wrapper around
            // the first host context.
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = ColorResolver.isContextReady(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper, so views inflated by this fragment see the
        // component context rather than the bare activity.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // If a wrapper already exists, its activity must match the new one. Reattaching to a
        // different activity fails here, because the wrapper still holds the first context.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Injection runs once; the casts check the component and fragment types
        if (!this.injected) {
            this.injected = true;
            ((BasePlaygroundFragment_GeneratedInjector) generatedComponent()).getClass();
            ((BasePlaygroundFragment) this).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Both onAttach overloads share the injected flag, so whichever runs first performs the
        // single injection.
        if (!this.injected) {
            this.injected = true;
            ((BasePlaygroundFragment_GeneratedInjector) generatedComponent()).getClass();
            ((BasePlaygroundFragment) this).getClass();
        }
    }
}
