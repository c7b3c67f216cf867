/*
 * Hilt base class for InitializeProjectFragment, built on BaseFragment with a layout resource.
 * When attached it sets up a context wrapper once and casts the lazily built component to
 * InitializeProjectFragment_GeneratedInjector. getContext, onGetLayoutInflater and the ViewModel
 * factory then expose Hilt's component to the fragment. Unlike a plain fragment, it offers only a
 * layout-id constructor.
 */
package ai.cyvevia.video.initialize;

import ai.cyvevia.video.base.BaseFragment;

import app.cyvevia.convert.ColorResolver;

import component.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


public abstract class Hilt_InitializeProjectFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    public ComponentContextWrapper contextWrapper;
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Stops a second attach, through either overload, from repeating the injector cast.
     */
    public boolean injected;

    public Hilt_InitializeProjectFragment(int layoutResId) {
        super(layoutResId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // The flag is set before the cast, so it stays true even if generatedComponent or the cast
        // throws.
        if (!this.injected) {
            this.injected = true;
            InitializeProjectFragment_GeneratedInjector injector = (InitializeProjectFragment_GeneratedInjector)generatedComponent();
            InitializeProjectFragment f = (InitializeProjectFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.contextWrapper;
        // Fails with IllegalStateException if a wrapper built for one activity meets a different
        // activity on a later attach.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            InitializeProjectFragment_GeneratedInjector injector = (InitializeProjectFragment_GeneratedInjector)generatedComponent();
            InitializeProjectFragment f = (InitializeProjectFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates the lazy creation to componentManager, so this method and that one share a
        // single manager instance.
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field plus the re-check under componentLock ensure at most one
        // FragmentComponentManager is ever built, even with concurrent callers.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        Context real = super.getContext();
        // A null base context still yields the wrapper when contextReady was set during the first
        // initContext; otherwise it yields null.
        if (real != null || this.contextReady) {
        this.initContext();
        return this.contextWrapper;
        } else {
        return null;
    }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's fragment factory, so ViewModels requested through
        // this fragment can be supplied by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call builds anything. contextReady comes from
     * ColorResolver.allowsDetachedContext on the base context present at that moment.
     */
    public final void initContext() {
        if (this.contextWrapper == null) {
            Context real = super.getContext();
            this.contextWrapper = new ComponentContextWrapper(real, this);
            this.contextReady = ColorResolver.allowsDetachedContext(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inner = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made on every call rather than reusing contextWrapper.
        return inner.cloneInContext(new ComponentContextWrapper(inner, this));
    }
}
