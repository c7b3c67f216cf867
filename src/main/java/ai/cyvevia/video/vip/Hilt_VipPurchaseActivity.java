/*
 * Hooks an activity into Hilt: it lazily builds one ActivityComponentManager per instance, casts
 * the component to the activity's entry point once a context first becomes available, and routes
 * default view-model creation through Hilt's activity factory. onCreate passes the default
 * view-model creation extras to the component manager's extras holder, and onDestroy clears them
 * again.
 */
package ai.cyvevia.video.vip;

import component.ActivityComponentManager;
import component.ExtrasHolder;

import ai.cyvevia.video.base.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VipPurchaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   /**
    * Created on first use by componentManager(); volatile, so a manager published under
    * componentLock is seen fully built by other threads.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock;
   /**
    * Set by the first context-available callback, so the entry-point cast runs only once per
    * instance.
    */
   public boolean injected;
   /**
    * Stays null unless onCreate found a GeneratedComponentManager application, which is why
    * onDestroy checks it.
    */
   public ExtrasHolder contextHolder;

   public Hilt_VipPurchaseActivity() {
      super();
      this.componentLock = new Object();
      this.injected = false;
      this.addOnContextAvailableListener(context -> {
         if (!this.injected) {
            this.injected = true;
            // Nothing to inject; the cast only checks the component type.
            VipPurchaseActivity_GeneratedInjector injector = (VipPurchaseActivity_GeneratedInjector) this.generatedComponent();
            // getClass() throws if the component came back null, so a missing component fails
            // here.
            injector.getClass();
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // The unlocked check skips the lock once the manager exists; the second check under the lock
      // stops two threads from each creating one.
      if (this.componentManager == null)
         synchronized (this.componentLock) {
            if (this.componentManager == null)
                this.componentManager = new ActivityComponentManager(this);
         }
      return this.componentManager;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The holder is fetched only when the Application implements GeneratedComponentManager; if
      // it needs extras, it gets the default view-model creation extras, read after super.onCreate
      // has run.
      if (getApplication() instanceof GeneratedComponentManager && (this.contextHolder = this.obtainComponentManager().getExtrasHolder()).needsExtras())
         this.contextHolder.extras = getDefaultViewModelCreationExtras();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Clearing the extras keeps the holder from still holding this destroyed activity's data.
      if (this.contextHolder != null)
         this.contextHolder.extras = null;
   }

   /** The component manager, under the name onCreate asks for it by. */
   public final ActivityComponentManager obtainComponentManager() {
      return componentManager();
   }
}
