package ai.cyvevia.video;

import dagger.hilt.migration.DisableInstallInCheck;

/** Module for the activity retained component builder. */
@dagger.Module
@DisableInstallInCheck
interface App_HiltComponents$ActivityRetainedCBuilderModule {
}
