/*
 * Hilt wiring for SettingFragment: it lazily creates one FragmentComponentManager, wraps the host
 * context and layout inflater in ComponentContextWrapper, and injects the fragment once on attach.
 * componentManager() and generatedComponent() share one volatile field and lock, so whichever runs
 * first builds the manager. getContext wraps only once a host context exists.
 */
package ai.cyvevia.video.settings;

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

public abstract class Hilt_SettingFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ComponentContextWrapper componentContext;
    public boolean contextInitialized;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * n is passed unchanged to BaseFragment.
     */
    public Hilt_SettingFragment(int n) {
        super(n);
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // The field is checked once without the lock and again inside it, so racing threads still
        // create one manager. Volatile publishes the finished object to every thread.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Repeats the lazy creation, so this call works whichever of the two accessors runs first.
        if (this.componentManager == null) {
            Object componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and contextInitialized is false.
        // Otherwise the wrapper is built if needed and returned instead of the host context.
        if (super.getContext() == null) {
            if (!this.contextInitialized) {
                return null;
            }
        }
        this.initializeContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeContext() {
        // The wrapper is built once. contextInitialized takes
        // ColorResolver.isGetContextFixDisabled's result for the same host context.
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new ComponentContextWrapper(context, this);
            this.contextInitialized = ColorResolver.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning into a ComponentContextWrapper makes views inflated here see this fragment's
        // component context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeContext();
        // The flag limits injection to one run even when both onAttach overloads fire. The cast
        // requires this object to be a SettingFragment.
        if (!this.injected) {
            this.injected = true;
            ((SettingFragment_GeneratedInjector) this.generatedComponent()).inject((SettingFragment) this);
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ComponentContextWrapper componentContext = this.componentContext;
        boolean valid = false;
        // A repeat attach is accepted only while the wrapper is unset or belongs to this activity.
        // Otherwise checkState throws IllegalStateException with this message.
        if (componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity) {
            valid = true;
        }
        dagger.hilt.internal.Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((SettingFragment_GeneratedInjector)this.generatedComponent()).inject((SettingFragment)this);
        }
    }
}
