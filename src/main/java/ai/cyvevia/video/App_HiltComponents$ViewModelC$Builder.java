package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** Builder interface for the ViewModelC. */
@Subcomponent.Builder
interface App_HiltComponents$ViewModelC$Builder extends ViewModelComponentBuilder {
}
