/*
 * A base fragment that connects ResourcePickerFragment to Hilt's fragment component. On first
 * attach it builds a component-wrapped context, which getContext then returns and which is also
 * used to clone the layout inflater. A one-time injection step is guarded by the injected flag and
 * shared by both onAttach overloads. The fragment component manager is created lazily inside
 * generatedComponent, and componentManager relies on that.
 */
package ai.cyvevia.video.album;

import ai.cyvevia.video.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ResourcePickerFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by ensureComponentContext and then reused; every later getContext returns this
   * wrapper instead of the base context.
   */
  public hilt.ComponentContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ResourcePickerFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
  /**
   * Set from the FragmentGetContextFix flag when the wrapper is built. When true, getContext keeps
   * returning the wrapper even after the base context becomes null.
   */
  public boolean contextReady;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field: the unlocked read skips the lock once the
    // manager exists, and the locked re-check prevents two managers from being created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // generatedComponent creates the manager on first use.
    generatedComponent();
    return componentManager;
  }

  public final void ensureComponentContext() {
    // Runs only the first time; later calls keep the original wrapper even if super.getContext()
    // has changed, which is why onAttach(Activity) checks the activity first.
    if (componentContext == null) {
      componentContext = new hilt.ComponentContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper around itself so views inflated through it see the
    // fragment's component context.
    return inflater.cloneInContext(new hilt.ComponentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    hilt.ComponentContextWrapper wrapperContext = componentContext;
    // Fails when a wrapper already exists whose activity differs from the one now attaching,
    // meaning the same fragment instance is reattached to another activity.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    if (!injected) {
      injected = true;
      // 注入器没有可注入的内容，只做类型与空值检查
      ResourcePickerFragment_GeneratedInjector injector = (ResourcePickerFragment_GeneratedInjector) generatedComponent();
      ResourcePickerFragment fragment = (ResourcePickerFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Injection happens at most once per instance: both onAttach overloads share the injected
    // flag, so if both run, the step is not repeated.
    if (!injected) {
      injected = true;
      ResourcePickerFragment_GeneratedInjector injector = (ResourcePickerFragment_GeneratedInjector) generatedComponent();
      ResourcePickerFragment fragment = (ResourcePickerFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when there is no base context and the fix flag did not ask to keep the
    // wrapper. Otherwise the wrapper is created if needed and returned.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
