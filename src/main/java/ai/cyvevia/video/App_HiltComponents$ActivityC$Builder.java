package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builder for the activity component. */
@Subcomponent.Builder
interface App_HiltComponents$ActivityC$Builder extends ActivityComponentBuilder {
}
