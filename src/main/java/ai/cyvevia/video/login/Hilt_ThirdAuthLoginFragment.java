/*
 * Holds a static table from TipsBubbleUiState ordinals to case numbers, DISPLAY to 1 and DISMISS
 * to 2, filled once when the class loads.
 */
package ai.cyvevia.video.login;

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

public abstract class Hilt_ThirdAuthLoginFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initializeComponentContext and returned by getContext from then on;
     * onAttach(Activity) also checks it against the activity it is given.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Fixed when the wrapper is built; when true, getContext hands out the wrapper even while the
     * superclass has no context.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the lookup, so the second onAttach overload running for the same attach skips it.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // Double-checked locking. The volatile read lets later callers skip the lock, and the lock
        // ensures only one FragmentComponentManager is ever built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_ThirdAuthLoginFragment() {
    }

    /**
     * The layout id goes to the superclass, which inflates it as the fragment's view.
     */
    public Hilt_ThirdAuthLoginFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The injector has no members; only the component lookup and casts run.
            ThirdAuthLoginFragment_GeneratedInjector injector = (ThirdAuthLoginFragment_GeneratedInjector) generatedComponent();
            ThirdAuthLoginFragment fragment = (ThirdAuthLoginFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // Fails with the given message when a wrapper already exists but resolves to another
        // activity, as when one instance is attached to a second activity.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ThirdAuthLoginFragment_GeneratedInjector injector = (ThirdAuthLoginFragment_GeneratedInjector) generatedComponent();
            ThirdAuthLoginFragment fragment = (ThirdAuthLoginFragment) this;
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
        // Null when the superclass has no context and the flag is false; otherwise callers always
        // get the wrapper, never the raw host context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context that wraps the inflater and this fragment, so they can
        // reach the fragment's component.
        return result.cloneInContext(new ComponentContextWrapper(result, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models are built through the fragment component; any other view model goes to
        // the superclass's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
