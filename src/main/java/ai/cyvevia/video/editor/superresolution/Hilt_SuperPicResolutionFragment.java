/*
 * Base class that wires SuperPicResolutionFragment into Hilt's fragment component. It lazily
 * creates one FragmentComponentManager and wraps the fragment's context and layout inflater in
 * ComponentContextWrapper, so lookups reach that component. On the first onAttach it casts the
 * generated component to SuperPicResolutionFragment_GeneratedInjector. The ViewModel factory is
 * routed through Hilt's default fragment factory, and dismiss forwards to the subclass's
 * dismissAllowingStateLoss.
 */
package ai.cyvevia.video.editor.superresolution;

import ai.cyvevia.video.base.BaseFragment;
import components.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.cyvevia.convert.ColorResolver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SuperPicResolutionFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ComponentContextWrapper contextWrapper;
    /**
     * Set once in ensureContext; when true, getContext keeps returning the wrapper even while the
     * base fragment has no context.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SuperPicResolutionFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // componentManager is volatile and checked twice around componentLock, so at most one
        // FragmentComponentManager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach the base context is null and contextReady is false, so callers
        // get null rather than a wrapper around null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            // Created only once, from the context the base fragment holds at that moment, so it
            // must run after super.onAttach.
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = ColorResolver.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            // The injected flag makes injection happen once even though both onAttach overloads
            // can run. The cast of this throws ClassCastException unless the instance is a
            // SuperPicResolutionFragment.
            SuperPicResolutionFragment_GeneratedInjector injector = (SuperPicResolutionFragment_GeneratedInjector) generatedComponent();
            SuperPicResolutionFragment fragment = (SuperPicResolutionFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.contextWrapper;
        boolean z = true;
        // A wrapper from an earlier attach must belong to the same activity; otherwise checkState
        // throws IllegalStateException with the message below.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            z = false;
        }
        dagger.hilt.internal.Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            SuperPicResolutionFragment_GeneratedInjector injector = (SuperPicResolutionFragment_GeneratedInjector) generatedComponent();
            SuperPicResolutionFragment fragment = (SuperPicResolutionFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the wrapped context, so view-level lookups also go through this
        // fragment's component.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    /** Closes what the screen shows over its content (its progress overlay). */
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public abstract void dismissAllowingStateLoss();
}
