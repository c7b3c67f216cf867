package bundle

import migration.HslEffectMigration
import migration.ProjectMigration
import migration.ProjectMigrationScript
import migration.ProjectMigrationScript2
import migration.ProjectVersionMigration
import migration.ProjectVersionMigration2

/**
 * The project migrations that Home runs before it opens a project (LoadProjectCoroutine). The
 * component builds it empty and sets each script before PanelHelper (kind 13) receives it.
 */
class DependencyBundle {
    lateinit var effectMigration: HslEffectMigration
    lateinit var migrationScript: ProjectMigrationScript
    lateinit var migrationScript2: ProjectMigrationScript2
    lateinit var materialUpdater: ProjectMigration
    lateinit var versionMigration: ProjectVersionMigration
    lateinit var versionMigration2: ProjectVersionMigration2
}
