/*
 * Base DialogFragment that attaches QueryTemplateDialog to a Hilt fragment component.
 * generatedComponent lazily creates the FragmentComponentManager, and componentManager reuses it.
 * onAttach builds a ComponentContextWrapper and checks the component once. That wrapper then
 * serves getContext and layout inflation, and view models are created through Hilt's fragment
 * factory.
 */
package ai.cyvevia.video.template.dialog.query;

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

public abstract class Hilt_QueryTemplateDialog extends DialogFragment implements GeneratedComponentManagerHolder {
    public ComponentContextWrapper componentContext;
    public boolean contextFlag;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_QueryTemplateDialog() {
    }

    public Hilt_QueryTemplateDialog(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // Called only for its side effect of creating the manager, so the field read below is
        // never null.
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check prevents two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager =
                            new FragmentComponentManager(/* fragment = */ this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext = this.componentContext;
        // Fails if a wrapper from an earlier attach belongs to a different activity.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // The injector has no members to inject; only the component is checked
            QueryTemplateDialog_GeneratedInjector injector = (QueryTemplateDialog_GeneratedInjector) generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // The flag is set first, so only the first onAttach overload to run performs the check.
        if (!injected) {
            injected = true;
            // The injector has no members to inject; only the component is checked
            QueryTemplateDialog_GeneratedInjector injector = (QueryTemplateDialog_GeneratedInjector) generatedComponent();
            injector.getClass();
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
        // Returns null only when there is no host context and contextFlag is unset; otherwise it
        // returns the cached wrapper.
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
        // Wraps the default factory with Hilt's, so Hilt view models can be created for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
