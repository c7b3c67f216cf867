/*
 * Executes the migration, rolling back when the returned version lies between zero and its target.
 */
package migration

class MigrationRunLambda(private val migration: InitialVersionMigration) {
    suspend fun run() {
        val version = migration.execute("")
        if (version in 0 until migration.getToVersion()) {
            migration.rollback("")
        }
    }
}
