/*
 * Ties the DefaultLoginFragment bottom sheet to a Hilt fragment component. Attaching wraps the
 * host context in a ComponentContextWrapper, then fetches the component once from a lazily built
 * FragmentComponentManager. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory
 * return objects bound to that wrapper or component. Both onAttach overloads share one injected
 * flag, so only the first does the lookup.
 */
package ai.cyvevia.video.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


import app.cyvevia.convert.ColorResolver;

public abstract class Hilt_DefaultLoginFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, set once and reused by getContext and by the activity check
     * in onAttach(Activity).
     */
    public injection.ComponentContextWrapper componentContext;
    /**
     * Evaluated once together with the wrapper; when true, getContext returns the wrapper even
     * while the superclass context is null.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // Double-checked: the volatile read skips the lock once the manager is set, and the second
        // check under componentManagerLock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_DefaultLoginFragment() {
    }

    public Hilt_DefaultLoginFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        injection.ComponentContextWrapper componentContextWrapper = this.componentContext;
        // Attaching a reused instance to a different activity than the one its wrapper came from
        // fails here with the given message.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // onAttach(Context) may already have done the lookup for this attach; the flag stops a
        // repeat.
        if (!this.injected) {
            this.injected = true;
            DefaultLoginFragment_GeneratedInjector injector = (DefaultLoginFragment_GeneratedInjector) generatedComponent();
            DefaultLoginFragment fragment = (DefaultLoginFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when the superclass has no context and the flag is false; otherwise builds
        // the wrapper if needed and returns it.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The injector has no members; only the component lookup and casts run.
            DefaultLoginFragment_GeneratedInjector injector = (DefaultLoginFragment_GeneratedInjector) generatedComponent();
            DefaultLoginFragment fragment = (DefaultLoginFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated for this fragment see a context that carries it, letting them
        // resolve the fragment component.
        return result.cloneInContext(new injection.ComponentContextWrapper(result, this));
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new injection.ComponentContextWrapper(super.getContext(), this);
            // Read from the superclass context when the wrapper is created and not refreshed
            // later.
            this.disableGetContextFix = ColorResolver.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models marked for Hilt come from the component; any other falls back to the
        // superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
