package migration

import ai.cyvevia.video.migrationmanager.MigrationScript

/**
 * Runs this migration once, on no particular project (the project setup page's data load): when
 * the version that it reports is below its target, it is rolled back (brought up to date), as
 * [MigrationScript.executeWithProgress] tells.
 */
suspend fun MigrationScript.migrationRunLambda() {
    if (executeWithProgress("") == true) {
        rollback("")
    }
}
