/*
 * Base DialogFragment that gives TemplateDetailDialog a Hilt fragment component and injects it
 * once on attach. A FragmentComponentManager is created lazily under a lock. onAttach wraps the
 * host context in a ComponentContextWrapper and then injects through
 * TemplateDetailDialog_GeneratedInjector. That wrapper is then returned by getContext and used for
 * layout inflation, and view models come from Hilt's fragment factory.
 */
package ai.cyvevia.video.template.dialog.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.cyvevia.convert.ColorResolver;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


import managers.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_TemplateDetailDialog extends DialogFragment implements GeneratedComponentManagerHolder {
    public ComponentContextWrapper componentContext;
    public boolean contextFlag;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager published
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so whichever onAttach overload runs first injects and any later call
     * skips it.
     */
    public boolean injected = false;

    public Hilt_TemplateDetailDialog() {
    }

    public Hilt_TemplateDetailDialog(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager =
                            new FragmentComponentManager(/* fragment = */ this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext = this.componentContext;
        // Fails if a wrapper from an earlier attach belongs to a different activity, so an
        // instance cannot be reattached to another one.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((TemplateDetailDialog_GeneratedInjector) generatedComponent()).inject((TemplateDetailDialog) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((TemplateDetailDialog_GeneratedInjector) generatedComponent()).inject((TemplateDetailDialog) this);
        }
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            contextFlag = ColorResolver.resolveContextFlag(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and contextFlag is unset. Once
        // contextFlag was set, the cached wrapper is returned even without a host.
        if (super.getContext() == null && !contextFlag) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped with this fragment, so they can reach its
        // component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
