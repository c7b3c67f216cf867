package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** Builder for the service component. */
@Subcomponent.Builder
interface App_HiltComponents$ServiceC$Builder extends ServiceComponentBuilder {
}
