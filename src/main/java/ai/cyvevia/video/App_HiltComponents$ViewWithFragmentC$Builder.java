package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/** Builder interface for the ViewWithFragmentComponent. */
@Subcomponent.Builder
interface App_HiltComponents$ViewWithFragmentC$Builder
        extends ViewWithFragmentComponentBuilder {
}
