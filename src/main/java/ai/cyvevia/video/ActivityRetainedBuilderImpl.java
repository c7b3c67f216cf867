package ai.cyvevia.video;

import ai.cyvevia.video.editor.preset.PresetHelper;

import android.content.Context;

import appcontext.AppContextModule;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Keeps the component it was created from as a plain Object. retainedComponentBuilder passes the
 * singleton component; Hilt_App passes the application, for which this supplies the singleton
 * component.
 */
public final class ActivityRetainedBuilderImpl implements App_HiltComponents$ActivityRetainedC$Builder, ComponentSupplier {
    public final Object componentHolder;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedBuilderImpl(Object componentHolder) {
        this.componentHolder = componentHolder;
    }

    /** The application's component, built once by Hilt_App's component manager. */
    @Override
    public Object get() {
        return new SingletonComponentImpl(new AppContextModule((Context) componentHolder), new PresetHelper(0));
    }

    @Override
    public ActivityRetainedBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = holder;
        return this;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl((SingletonComponentImpl) componentHolder);
    }
}
