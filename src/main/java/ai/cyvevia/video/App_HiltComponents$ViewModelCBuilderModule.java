package ai.cyvevia.video;

import dagger.hilt.migration.DisableInstallInCheck;

/** Module for the ViewModelC builder. */
@dagger.Module
@DisableInstallInCheck
interface App_HiltComponents$ViewModelCBuilderModule {
}
