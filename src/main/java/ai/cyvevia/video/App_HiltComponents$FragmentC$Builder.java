package ai.cyvevia.video;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builder for the fragment component. */
@Subcomponent.Builder
interface App_HiltComponents$FragmentC$Builder extends FragmentComponentBuilder {
}
