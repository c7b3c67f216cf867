/*
 * Hilt base class for the NoticeFragment bottom sheet. On first attach it wraps the fragment's
 * context in a ComponentContextWrapper and builds a FragmentComponentManager lazily under a lock.
 * It then casts the generated component to NoticeFragment_GeneratedInjector. getContext,
 * onGetLayoutInflater and the ViewModel factory all route through Hilt's component, so anything
 * created from them sees the fragment's component.
 */
package ai.cyvevia.video.home.notice;

import app.cyvevia.convert.ColorResolver;

import component.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


public abstract class Hilt_NoticeFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Built once by initContext and then reused; getContext returns it in place of the base
     * context.
     */
    public ComponentContextWrapper contextWrapper;
    /**
     * Lets getContext keep returning the wrapper even after super.getContext() becomes null.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Shared by both onAttach overloads so the injector cast runs at most once per instance, even
     * if both are called.
     */
    public boolean injected;

    public Hilt_NoticeFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    public Hilt_NoticeFragment(int layoutResId) {
        super(layoutResId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            // The cast throws ClassCastException if the component does not implement the injector
            // interface, and getClass() throws if the component is null.
            NoticeFragment_GeneratedInjector injector = (NoticeFragment_GeneratedInjector)generatedComponent();
            NoticeFragment f = (NoticeFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.contextWrapper;
        // checkState throws IllegalStateException when a wrapper already exists but belongs to a
        // different activity, for example a fragment reattached after its first activity was
        // replaced.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            NoticeFragment_GeneratedInjector injector = (NoticeFragment_GeneratedInjector)generatedComponent();
            NoticeFragment f = (NoticeFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // second check stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Creates the manager on demand the same way as componentManager, then asks it for the
     * component.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        Context real = super.getContext();
        // Returns null only when there is no base context and contextReady is false; otherwise it
        // makes sure the wrapper exists before returning it.
        if (real != null || this.contextReady) {
        this.initContext();
        return this.contextWrapper;
        } else {
        return null;
    }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.contextWrapper == null) {
            Context real = super.getContext();
            this.contextWrapper = new ComponentContextWrapper(real, this);
            // Computed once, from the context present on the first initContext call.
            this.contextReady = ColorResolver.allowsDetachedContext(super.getContext());
        }
    }

    /**
     * The inflater is cloned with a fresh wrapper on every call, so inflated views get a context
     * tied to this fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inner = super.onGetLayoutInflater(savedInstanceState);
        return inner.cloneInContext(new ComponentContextWrapper(inner, this));
    }
}
