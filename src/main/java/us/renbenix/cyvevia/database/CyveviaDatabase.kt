/*
 * Defines the app's Room database: the entity classes that become its tables, schema version 23
 * with the chain of auto migrations that brings older files up to it, the type converters for
 * non-primitive columns, and one abstract DAO property per query interface, which Room implements
 * in generated code. The nested AutoMigrationSpec classes carry column renames that Room cannot
 * infer by comparing two schemas. Without them a rename looks like a dropped column plus a new
 * one, and the old values are lost.
 */
package us.renbenix.cyvevia.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RenameColumn
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec

import app.datasource.fieldmap.OpsMaterialConverter
import app.editor.layerinfo.ContentConverter

import app.data.entity.CompositionEntity
import app.data.entity.TrackEntity
import app.data.entity.LayerEntity
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.TemplateProjectEntity
import app.data.entity.CategoryEntity
import app.data.entity.EffectPackageEntity as OpsEffectPackageEntity
import app.data.entity.EffectI18nEntity
import app.data.entity.MaterialResEntity
import app.data.entity.ParticleEntity
import app.data.entity.ProjectEntity as ProjectLocalEntity
import app.data.entity.PresetEntity as OpsPresetEntity
import app.data.entity.ImportPresetEntity
import app.data.entity.LutFilterEntity
import app.data.entity.MediaBriefEntity
import app.data.entity.MediaUriEntity
import app.data.entity.FontEntity
import app.data.entity.ProjectEntity

import app.data.entity.PresetEntity
import app.data.entity.ProjectUnlockEntity

import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao
import us.renbenix.cyvevia.database.dao.EffectPackageDao
import us.renbenix.cyvevia.database.dao.FontDao
import us.renbenix.cyvevia.database.dao.ImportPresetDao
import us.renbenix.cyvevia.database.dao.LutFilterDao
import us.renbenix.cyvevia.database.dao.MediaResourceBriefDao
import us.renbenix.cyvevia.database.dao.MediaResourceUriDao
import us.renbenix.cyvevia.database.dao.OpsEffectPackageDao
import us.renbenix.cyvevia.database.dao.ParticleMaterialDao
import us.renbenix.cyvevia.database.dao.PresetDao
import us.renbenix.cyvevia.database.dao.ProjectDao
import us.renbenix.cyvevia.database.migration.DatabaseVideoEndMigration

/**
 * Room generates each listed step by comparing the exported schemas of its from and to versions,
 * and on open it applies the steps in sequence. For example, a version 10 file goes 10→11→12, with
 * the project id rename, then on through each hop up to 23. Steps 20→21 and 21→22 share
 * DatabaseVideoEndMigration as their spec.
 */
@Database(
    entities = [
        ProjectUnlockEntity::class,
        MediaUriEntity::class,
        FontEntity::class,
        PresetEntity::class,
        MediaBriefEntity::class,
        ProjectEntity::class,
        CompositionEntity::class,
        TrackEntity::class,
        LayerEntity::class,
        EffectEntity::class,
        EffectPropertyEntity::class,
        KeyframeEntity::class,
        ParticlePropertyEntity::class,
        TemplateProjectEntity::class,
        CategoryEntity::class,
        OpsEffectPackageEntity::class,
        MaterialResEntity::class,
        EffectI18nEntity::class,
        ParticleEntity::class,
        ImportPresetEntity::class,
        LutFilterEntity::class
    ],
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 11, to = 12, spec = CyveviaDatabase.ProjectIdRenameAutoMigration::class),

        AutoMigration(from = 12, to = 13),

        AutoMigration(from = 13, to = 14),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16),
        AutoMigration(from = 16, to = 17),
        AutoMigration(from = 17, to = 18),
        AutoMigration(from = 18, to = 19),
        AutoMigration(from = 19, to = 20, spec = CyveviaDatabase.DatabaseMediaUriPrimaryKeyMigration::class),
        AutoMigration(from = 20, to = 21, spec = DatabaseVideoEndMigration::class),

        AutoMigration(from = 21, to = 22, spec = DatabaseVideoEndMigration::class),

        AutoMigration(from = 22, to = 23),
    ],
    version = 23
)
/**
 * Because they are registered on the database, these converters apply to every entity and DAO
 * listed here; ProjectDao registers the same pair again.
 */
@TypeConverters(OpsMaterialConverter::class, ContentConverter::class)
abstract class CyveviaDatabase : RoomDatabase() {
    // Room's generated subclass implements each of these DAO properties and returns an instance
    // bound to this database.
    abstract val projectDao: ProjectDao
    abstract val mediaResourceUriDao: MediaResourceUriDao
    abstract val fontDao: FontDao
    abstract val presetDao: PresetDao
    abstract val mediaResourceBriefDao: MediaResourceBriefDao

    abstract val categoryDao: CategoryDao

    // There are two effect-package DAOs: opsEffectPackageDao queries EffectPackageEntity rows,
    // imported here under the OpsEffectPackageEntity alias, while the EffectPackageDao interface
    // declares no methods.
    abstract val opsEffectPackageDao: OpsEffectPackageDao
    abstract val effectPackageDao: EffectPackageDao

    abstract val importPresetDao: ImportPresetDao
    abstract val lutFilterDao: LutFilterDao
    abstract val dynamicMaterialDao: DynamicMaterialDao
    abstract val particleMaterialDao: ParticleMaterialDao

    @RenameColumn.Entries(
        RenameColumn(tableName = "projects", fromColumnName = "projectId", toColumnName = "project_id")
    )
    // Used by the 11→12 step, this keeps the values of projects.projectId by renaming that column
    // to project_id instead of dropping it.
    class ProjectIdRenameAutoMigration : AutoMigrationSpec

    @RenameColumn.Entries(
        RenameColumn(tableName = "mediaUris", fromColumnName = "uri", toColumnName = "uri"),
        RenameColumn(tableName = "mediaUris", fromColumnName = "type", toColumnName = "version")
    )
    // Used by the 19→20 step, this carries the values of the mediaUris type column over into the
    // column now named version.
    class DatabaseMediaUriPrimaryKeyMigration : AutoMigrationSpec

    @RenameColumn.Entries(RenameColumn(tableName = "fonts", fromColumnName = "id", toColumnName = "id"))
    class DatabaseFontUriPrimaryKeyMigration : AutoMigrationSpec
}
