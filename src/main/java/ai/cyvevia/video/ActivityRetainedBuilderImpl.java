package ai.cyvevia.video;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Keeps the component it was created from as a plain Object. retainedComponentBuilder passes the
 * singleton component.
 */
public final class ActivityRetainedBuilderImpl implements App_HiltComponents.ActivityRetainedC.Builder, ComponentSupplier {
    public final Object componentHolder;

    public ActivityRetainedBuilderImpl(Object componentHolder) {
        this.componentHolder = componentHolder;
    }

}
