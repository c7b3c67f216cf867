package ai.cyvevia.video;

import dagger.hilt.migration.DisableInstallInCheck;

/** Module for the service component builder. */
@dagger.Module
@DisableInstallInCheck
interface App_HiltComponents$ServiceCBuilderModule {
}
