/*
 * Hooks a BaseFragment into Hilt while leaving the per-fragment steps open to overriding: both
 * onAttach overloads build a context wrapper once, then call the virtual injectIfNeeded, and
 * getContext returns that wrapper. initContext, componentManager, generatedComponent and the
 * view-model factory are final; the attach, context, injection and inflater methods are not, so a
 * subclass can replace them while reusing the lazily built component manager and componentLock.
 */
package ai.cyvevia.video.vip.fragment;

import ai.cyvevia.video.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.cyvevia.convert.ColorResolver;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import component.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_BaseSubscribeFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   public ComponentContextWrapper componentContext;
   public boolean contextInjected;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   /**
    * Guards only this class's injectIfNeeded; an override with its own flag leaves it false.
    */
   public boolean injected;

   public Hilt_BaseSubscribeFragment(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper componentContext = this.componentContext;
      // Rejects a second attach to a different activity, judged by the activity the existing
      // wrapper resolves to.
      dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext();
      // Virtual call: a subclass override of injectIfNeeded runs here instead of this class's
      // version.
      injectIfNeeded();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.injectIfNeeded();
   }

   public final void initContext() {
      if(componentContext == null) {
         componentContext = new ComponentContextWrapper(super.getContext(), this);
         // Decides whether getContext may still return the wrapper once the fragment has no host
         // context.
         contextInjected = ColorResolver.shouldKeepContext(super.getContext());
      }
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked under componentLock; the volatile field lets later callers skip the lock.
      if (this.componentManager == null)
         synchronized (this.componentLock) {
            if (this.componentManager == null)
                this.componentManager = new FragmentComponentManager(this);
         }
      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns null only with no host context and contextInjected false; otherwise it builds the
      // wrapper if needed and returns it, never the raw host context.
      if (super.getContext() == null && !this.contextInjected)
         return null;
      this.initContext();
      return componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Runs the entry-point cast at most once per instance, on whichever onAttach overload reaches
    * it first.
    */
   public void injectIfNeeded() {
      if (!this.injected) {
         this.injected = true;
         // Nothing to inject; the cast only checks the component type.
         BaseSubscribeFragment_GeneratedInjector injector = (BaseSubscribeFragment_GeneratedInjector) this.generatedComponent();
         injector.getClass();
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // A fresh wrapper per call, built from the inflater rather than the host context, so
      // inflated views are tied to this fragment.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
