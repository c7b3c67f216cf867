package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/** Builder for the view component. */
@Subcomponent.Builder
interface App_HiltComponents$ViewC$Builder extends ViewComponentBuilder {
}
