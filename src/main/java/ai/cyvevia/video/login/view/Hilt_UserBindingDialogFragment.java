/*
 * Binds the UserBindingDialogFragment bottom sheet to a Hilt fragment component. The first
 * onAttach call wraps the host context in a ComponentContextWrapper and fetches the component
 * through a FragmentComponentManager made on first use. After that, getContext, the inflater and
 * the view-model factory return objects tied to that wrapper or component. Both onAttach overloads
 * share the injected flag, so the lookup happens once per instance.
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

import injection.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


import app.cyvevia.convert.ColorResolver;

public abstract class Hilt_UserBindingDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Created by whichever of onAttach or getContext first calls initializeComponentContext, and
     * kept afterwards.
     */
    public ComponentContextWrapper componentContext;
    /**
     * When true, getContext returns the wrapper even while the superclass context is null;
     * computed once with the wrapper.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    /**
     * Never reset, so an instance that is detached and attached again does not repeat the
     * component lookup.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // Double-checked locking. The volatile field allows a lock-free read after creation, and
        // the lock guarantees a single FragmentComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_UserBindingDialogFragment() {
    }

    public Hilt_UserBindingDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The injector has no members; only the component lookup and casts run.
            UserBindingDialogFragment_GeneratedInjector injector = (UserBindingDialogFragment_GeneratedInjector) generatedComponent();
            UserBindingDialogFragment fragment = (UserBindingDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // An existing wrapper must resolve to the same activity being attached, or this fails with
        // the given message.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Either onAttach overload may run first; the flag lets only one of them do the lookup.
        if (!this.injected) {
            this.injected = true;
            UserBindingDialogFragment_GeneratedInjector injector = (UserBindingDialogFragment_GeneratedInjector) generatedComponent();
            UserBindingDialogFragment fragment = (UserBindingDialogFragment) this;
            injector.getClass();
        }
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ColorResolver.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only when the superclass context is null and the flag is false; every other call
        // returns the wrapper, building it first if needed.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper around the inflater, carrying this fragment, becomes the clone's context,
        // so inflated views can reach the fragment component.
        return result.cloneInContext(new ComponentContextWrapper(result, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models come from the fragment component and
        // all others from the wrapped factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
