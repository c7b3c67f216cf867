/*
 * Gives the curve speed panel fragment its Hilt wiring. A component manager is built lazily and
 * shared. A ComponentContextWrapper around the fragment's context is created once, returned by
 * getContext and used for inflation. The first onAttach marks the fragment injected and fetches
 * its component, and view models get Hilt's fragment factory wrapped around the default one.
 */
package ai.cyvevia.video.editor.speed.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.cyvevia.convert.ColorResolver;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import injection.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_CurveSpeedPanelFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initComponentContext and kept afterwards, since later calls only build it
     * when it is null.
     */
    public ComponentContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper after the fragment's own context has
     * become null.
     */
    public boolean contextFallback;
    /**
     * volatile so that the double-checked locking in componentManager publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    /**
     * Guards the injection step so it runs once, although both onAttach overloads may be called.
     */
    public boolean injected = false;

    public Hilt_CurveSpeedPanelFragment() {
    }

    public Hilt_CurveSpeedPanelFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            CurveSpeedPanelFragment_GeneratedInjector injector = (CurveSpeedPanelFragment_GeneratedInjector) generatedComponent();
            CurveSpeedPanelFragment fragment = (CurveSpeedPanelFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // Fails if the fragment is attached again to a different activity than the one its wrapper
        // was built for, since the wrapper is never rebuilt.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            CurveSpeedPanelFragment_GeneratedInjector injector = (CurveSpeedPanelFragment_GeneratedInjector) generatedComponent();
            CurveSpeedPanelFragment fragment = (CurveSpeedPanelFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManagerCache;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Without a base context and without the fallback, null is returned; otherwise the wrapper
        // is built if needed and returned.
        if (super.getContext() == null && !this.contextFallback) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new ComponentContextWrapper(context, this);
            // The fallback is decided once, from the context present at the first call.
            this.contextFallback = ColorResolver.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflation uses a clone whose context is the component wrapper, so inflated views see
        // that context rather than the plain one.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }
}
