package ai.cyvevia.video;

import dagger.hilt.migration.DisableInstallInCheck;

/** Module for the view component builder. */
@dagger.Module
@DisableInstallInCheck
interface App_HiltComponents$ViewCBuilderModule {
}
