/*
 * Gives BaseSubscribeFragment a further Hilt layer with separate state: componentContext3,
 * contextInjected3 and injected3. Both onAttach overloads run the parent chain first, then create
 * componentContext3 once and cast the component to the UpgradeSVIPFragment entry point once.
 * getContext hands out componentContext3, and onGetLayoutInflater adds one more wrapper around the
 * parent's inflater.
 */
package ai.cyvevia.video.vip.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cyvevia.convert.ColorResolver;

import component.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_UpgradeSVIPFragment extends BaseSubscribeFragment {
   public ComponentContextWrapper componentContext3;
   public boolean contextInjected3;
   /**
    * Makes the entry-point cast one-shot even when the parent chain's virtual injectIfNeeded call
    * already reached this override.
    */
   public boolean injected3;

   public Hilt_UpgradeSVIPFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper componentContext3 = this.componentContext3;
      // A first attach passes because componentContext3 is still null; later attaches must resolve
      // to the same activity or fail with the message.
      dagger.hilt.internal.Preconditions.checkState(componentContext3 == null || FragmentComponentManager.findActivity(componentContext3) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext3();
      injectIfNeeded();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContext3();
      this.injectIfNeeded();
   }

   public final void initContext3() {
      if(componentContext3 == null) {
         componentContext3 = new ComponentContextWrapper(super.getContext(), this);
         // Decided from the parent's getContext() at the moment the wrapper is first built, and
         // never recomputed.
         contextInjected3 = ColorResolver.shouldKeepContext(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Example: before attach, the parent returns null and contextInjected3 is false, so this
      // yields null rather than a wrapper around nothing.
      if (super.getContext() == null && !this.contextInjected3)
         return null;
      this.initContext3();
      return this.componentContext3;
   }

   @Override
   public final void injectIfNeeded() {
      // Overrides the parent's version, so a virtual call from the parent's onAttach lands here
      // too.
      if (!this.injected3) {
         this.injected3 = true;
         // Nothing to inject; the cast only checks the component type.
         UpgradeSVIPFragment_GeneratedInjector injector = (UpgradeSVIPFragment_GeneratedInjector) this.generatedComponent();
         injector.getClass();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
