/*
 * Hooks a DialogFragment into Hilt. Either onAttach overload builds a context wrapper around the
 * host context once, then casts the lazily built fragment component to the entry point once;
 * getContext and onGetLayoutInflater hand out wrapped contexts tied to this fragment. The wrapper
 * and injected flag are set once and never reset, and the Activity overload checks that a later
 * attach targets the same activity.
 */
package ai.cyvevia.video.vip.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.cyvevia.convert.ColorResolver;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import component.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_PurchaseDetainmentDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
   /**
    * Built once by initContext and never cleared, so it keeps wrapping the first host context.
    */
   public ComponentContextWrapper componentContext;
   /**
    * Result of ColorResolver.shouldKeepContext for the first host context; when true, getContext
    * keeps returning the wrapper even with no host context.
    */
   public boolean contextInjected;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   /**
    * Shared by both onAttach overloads; androidx's onAttach(Context) can itself call
    * onAttach(Activity), so without it the entry-point cast could run twice.
    */
   public boolean injected;

   public Hilt_PurchaseDetainmentDialogFragment() {
      super();
      this.componentLock = new Object();
      this.injected = false;
   }

   public Hilt_PurchaseDetainmentDialogFragment(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper componentContext = this.componentContext;
      // Fails with the given message if a wrapper already resolves to a different activity; a
      // first attach, with no wrapper yet, always passes.
      dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext();
      if (!this.injected) {
         this.injected = true;
         // Nothing to inject; the cast only checks the component type.
         PurchaseDetainmentDialogFragment_GeneratedInjector injector = (PurchaseDetainmentDialogFragment_GeneratedInjector) this.generatedComponent();
         injector.getClass();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      if (!this.injected) {
         this.injected = true;
         PurchaseDetainmentDialogFragment_GeneratedInjector injector = (PurchaseDetainmentDialogFragment_GeneratedInjector) this.generatedComponent();
         injector.getClass();
      }
   }

   public final void initContext() {
      if(componentContext == null) {
         componentContext = new ComponentContextWrapper(super.getContext(), this);
         contextInjected = ColorResolver.shouldKeepContext(super.getContext());
      }
   }

   @Override
   public final FragmentComponentManager componentManager() {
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
   public final Context getContext() {
      // Example: before attach, super.getContext() is null and contextInjected is false, so null
      // comes back; after an attach that set contextInjected, the wrapper is returned even once
      // the host is gone.
      if (super.getContext() == null && !this.contextInjected)
         return null;
      this.initContext();
      return componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Each call wraps the inflater in a fresh ComponentContextWrapper tied to this fragment, so
      // views inflated through it get that context.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
