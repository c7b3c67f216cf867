/*
 * Connects the import preset page fragment to Hilt. It lazily creates one
 * FragmentComponentManager, wraps the host context in a ComponentContextWrapper on attach, and
 * casts the component to the page's injector once, guarded by the injected flag. getContext, the
 * layout inflater and the default view model factory depend on that wrapper or component, so
 * initContextWrapper must have run. Both onAttach overloads ensure it after calling super. The
 * page view model is the base page's fixed view model.
 */
package ai.cyvevia.video.editor.preset;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import hilt.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.cyvevia.convert.ColorResolver;

public abstract class Hilt_PresetPanelImportFragment extends BaseFixedPresetPageFragment implements GeneratedComponentManagerHolder {
    public ComponentContextWrapper contextWrapper;
    /**
     * Read from ColorResolver when the wrapper is built; when true, getContext keeps returning the
     * wrapper after the fragment's own context is null.
     */
    public boolean contextFixDisabled;
    /**
     * Volatile so the double-checked creation below hands other threads a completely built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on first attach so the injector step runs once, even though both onAttach overloads may
     * fire.
     */
    public boolean injected = false;

    public Hilt_PresetPanelImportFragment() {
    }

    public Hilt_PresetPanelImportFragment(int viewResId) {
        super(viewResId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = contextWrapper;
        // A fragment attached again to a different activity fails here with IllegalStateException,
        // because its wrapper still refers to the first activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after super.onAttach so super.getContext() returns the attached context rather than
        // null.
        initContextWrapper();
        if (!injected) {
            injected = true;
            PresetPanelImportFragment_GeneratedInjector injector = (PresetPanelImportFragment_GeneratedInjector) generatedComponent();
            PresetPanelImportFragment fragment = (PresetPanelImportFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            PresetPanelImportFragment_GeneratedInjector injector = (PresetPanelImportFragment_GeneratedInjector) generatedComponent();
            PresetPanelImportFragment fragment = (PresetPanelImportFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The inner null check stops two threads that both passed the outer check from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // lazily create the component manager under a lock (double-checked)
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new ComponentContextWrapper(superContext, this);
            contextFixDisabled = ColorResolver.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public AbstractPresetPageViewModel getPageViewModel() {
        return super.getFixedViewModel();
    }
}
