/*
 * Base fragment that routes its context through a ComponentContextWrapper, so Hilt's fragment
 * component can be found from it, and that injects once on attach. Both onAttach overloads build
 * the wrapper before inject runs. The layout inflater is cloned onto a new wrapper, so inflated
 * views reach the same component.
 */
package ai.cyvevia.video.editor.rsmb;

import ai.cyvevia.video.editor.player.view.BasePlayerFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import components.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_ReelSmartMotionBlurFragment extends BasePlayerFragment {
    public ComponentContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled; when it is false, getContext
     * returns null once the fragment has no base context.
     */
    public boolean contextFixNeeded;
    public boolean injected;

    public Hilt_ReelSmartMotionBlurFragment(int i) {
        super(i);
    }

    public final void initComponentContext() {
        // The wrapper is built only on the first attach and then reused; attaching again doesn't
        // replace it.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextFixNeeded) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A later attach must use the activity the existing wrapper came from; otherwise the check
        // fails with the message shown.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        // Both onAttach overloads call inject, so this flag limits it to a single run.
        if (!this.injected) {
            this.injected = true;
            ((ReelSmartMotionBlurFragment_GeneratedInjector) generatedComponent()).getClass();
        }
    }
}
