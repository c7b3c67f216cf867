/*
 * Sits between the singleton component and each activity component. It keeps the singleton
 * component and gives every new activity component builder both itself and the singleton. It also
 * exposes a retained lifecycle through a single ScopedProvider-wrapped provider created in the
 * constructor.
 */
package ai.cyvevia.video;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import injection.ScopedProvider;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Always this; activityComponentBuilder passes it on.
     */
    public final ActivityRetainedComponentImpl retainedComponentImpl;

    public final SingletonComponentImpl singletonComponentImpl;

    public final Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.retainedComponentImpl = this;
        this.singletonComponentImpl = singletonComponentImpl;
        // Created once per retained component, so repeated getActivityRetainedLifecycle calls go
        // through the same provider, whose raw result is cast.
        this.lifecycleProvider = ScopedProvider.of(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public ComponentBuilder activityComponentBuilder() {
        return new ComponentBuilder(singletonComponentImpl, retainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
