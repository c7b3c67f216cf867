package ai.cyvevia.video;

import dagger.hilt.migration.DisableInstallInCheck;

/** Module for the ViewWithFragmentComponent builder. */
@dagger.Module
@DisableInstallInCheck
interface App_HiltComponents$ViewWithFragmentCBuilderModule {
}
