/*
 * Adds a second Hilt layer on top of BaseSubscribeFragment with its own wrapper, context flag and
 * injected flag. Each onAttach overload lets the parent chain finish, then builds
 * componentContext2 once and runs its injectIfNeeded; since that override replaces the parent's, a
 * parent that calls injectIfNeeded during super.onAttach already reaches this version, and
 * injected2 makes the second call a no-op.
 */
package ai.cyvevia.video.vip.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cyvevia.convert.ColorResolver;

import component.ComponentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_DefaultSubscribeFragment extends BaseSubscribeFragment {
   public ComponentContextWrapper componentContext2;
   /**
    * Set from ColorResolver.shouldKeepContext for the first context; lets getContext return
    * componentContext2 after the parent reports no context.
    */
   public boolean contextInjected2;
   public boolean injected2;

   public Hilt_DefaultSubscribeFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper componentContext2 = this.componentContext2;
      // Runs after the parent's onAttach and checks this class's own wrapper, so a reattach to
      // another activity fails here as well.
      dagger.hilt.internal.Preconditions.checkState(componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext2();
      injectIfNeeded();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContext2();
      this.injectIfNeeded();
   }

   public final void initContext2() {
      if(componentContext2 == null) {
         componentContext2 = new ComponentContextWrapper(super.getContext(), this);
         contextInjected2 = ColorResolver.shouldKeepContext(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Returns null only when the parent's getContext() is null and contextInjected2 is false; in
      // every other case it returns componentContext2, building it first if needed.
      if (super.getContext() == null && !this.contextInjected2)
         return null;
      this.initContext2();
      return this.componentContext2;
   }

   @Override
   public final void injectIfNeeded() {
      if (!this.injected2) {
         this.injected2 = true;
         // Nothing to inject; the cast only checks the component type.
         DefaultSubscribeFragment_GeneratedInjector injector = (DefaultSubscribeFragment_GeneratedInjector) this.generatedComponent();
         injector.getClass();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Wraps the inflater returned by the parent's onGetLayoutInflater in another context tied to
      // this fragment.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
