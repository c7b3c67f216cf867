/*
 * Base dialog that binds RedeemCodeDialog to a fragment-scoped dependency component and routes its
 * context and layout inflater through a ComponentContextWrapper. Both onAttach overloads build the
 * wrapper with initContextWrapper and then run the one-time injection step that the injected flag
 * guards. getContext and onGetLayoutInflater hand out the wrapped context. generatedComponent
 * lazily creates the FragmentComponentManager under componentLock, and componentManager() goes
 * through it.
 */
package ai.cyvevia.video.settings.redeem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;


import app.cyvevia.convert.ColorResolver;
import managers.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_RedeemCodeDialog extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Set on the first attach so that later attaches skip the injection step.
     */
    public boolean injected;
    /**
     * Recorded by initContextWrapper from ColorResolver; it lets getContext return the wrapper
     * even while super.getContext() is null.
     */
    public boolean needsContextWrapper;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ComponentContextWrapper componentContext;

    public Hilt_RedeemCodeDialog() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public Hilt_RedeemCodeDialog(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext2 = this.componentContext;
        // A second attach must come from the same activity as the first one; a retained fragment
        // re-attached to a new activity fails this check with the given message.
        dagger.hilt.internal.Preconditions.checkState(componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The casts fail at once if this is not a RedeemCodeDialog or if the component does
            // not implement the injector interface.
            RedeemCodeDialog dialog = (RedeemCodeDialog) this;
            ((RedeemCodeDialog_GeneratedInjector) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null when the fragment is detached, unless ColorResolver asked for the wrapper
        // to stay in use.
        if (super.getContext() == null && !needsContextWrapper) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            RedeemCodeDialog dialog = (RedeemCodeDialog) this;
            ((RedeemCodeDialog_GeneratedInjector) this.generatedComponent()).getClass();
        }
    }

    public final void initContextWrapper() {
        // Builds the wrapper only once, so repeated attaches and getContext calls reuse the first
        // wrapper.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            needsContextWrapper = ColorResolver.needsContextWrapper(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a new wrapper so that views inflated by the dialog see the
        // component-aware context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // null check is repeated inside it so only one manager is built.
        if (componentManager == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
