package ai.cyvevia.video;

import dagger.hilt.migration.DisableInstallInCheck;

/** Module for the activity component builder. */
@dagger.Module
@DisableInstallInCheck
interface App_HiltComponents$ActivityCBuilderModule {
}
