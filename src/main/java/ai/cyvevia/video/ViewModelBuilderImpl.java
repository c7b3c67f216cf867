package ai.cyvevia.video;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;


/**
 * A new builder is made on every getHiltInternalFactoryFactory call.
 */
public final class ViewModelBuilderImpl implements App_HiltComponents$ViewModelC$Builder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl retainedComponentImpl;

    /**
     * Not final and not set by the constructor. This field and viewModelLifecycle stay null until the factory
     * sets them through the builder calls below.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl retainedComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public ViewModelBuilderImpl savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    /** The view-model component: the view models of the graph and the use cases they share. */
    @Override
    public ActivityCImpl build() {
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ActivityCImpl(singletonComponentImpl, retainedComponentImpl, savedStateHandle);
    }
}
