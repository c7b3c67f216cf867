package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/** Builder for the activity retained component. */
@Subcomponent.Builder
interface App_HiltComponents$ActivityRetainedC$Builder extends ActivityRetainedComponentBuilder {
}
