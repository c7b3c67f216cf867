/*
 * Base fragment that connects CameraFragment to its dependency-injection component, in the same
 * way the album fragment base does. It creates one FragmentComponentManager on first use and wraps
 * the host context in a ComponentContextWrapper. That wrapper serves getContext and the layout
 * inflater. Each onAttach overload calls super, then ensureContext, then inject. This builds the
 * wrapper from a non-null base context before injection, and the injected flag limits injection to
 * the first attach.
 */
package ai.cyvevia.video.qrscan.view;

import ai.cyvevia.video.base.BaseFragment;

import app.cyvevia.convert.ColorResolver;
import managers.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


public abstract class Hilt_CameraFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Filled from ColorResolver at wrapper creation; when true, getContext returns the wrapper
     * even once the fragment's base context is null.
     */
    public boolean contextInitialized;
    public volatile FragmentComponentManager componentManager;
    public ComponentContextWrapper contextWrapper;
    public boolean injected;
    public final Object componentLock = new Object();

    public Hilt_CameraFragment(int contentLayoutId) {
        super(contentLayoutId);
        injected = false;
    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking creates exactly one FragmentComponentManager per fragment instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // Null is returned only when there is no base context and the flag is false, as before the
        // first onAttach.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        // The wrapper is created once per instance, so a second attach reuses it, which is why
        // onAttach(Activity) compares activities.
        if (contextWrapper == null) {
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            contextInitialized = ColorResolver.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach must run first so ensureContext wraps a real base context.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException if an existing wrapper was built for a different activity
        // than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || 
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    // Runs the generated injector only once per instance
    private void inject(){
        if (!injected) {
            injected = true;
            CameraFragment_GeneratedInjector injector = 
                (CameraFragment_GeneratedInjector) generatedComponent();
            CameraFragment fragment = (CameraFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // A fresh ComponentContextWrapper around the inflater is created on every call, giving
        // inflated views the component-aware context.
        return original.cloneInContext(new ComponentContextWrapper(original, this));
    }
}
