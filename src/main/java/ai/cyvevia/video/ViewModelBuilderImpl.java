package ai.cyvevia.video;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * A new builder is made on every getHiltInternalFactoryFactory call.
 */
public final class ViewModelBuilderImpl implements App_HiltComponents.ViewModelC.Builder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl retainedComponentImpl;

    /**
     * Not final and not set by the constructor. This field and viewModelLifecycle stay null until
     * assigned elsewhere.
     */
    public SavedStateHandle savedStateHandle;

    public RetainedLifecycleImpl viewModelLifecycle;

    public ViewModelBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl retainedComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
    }
}
