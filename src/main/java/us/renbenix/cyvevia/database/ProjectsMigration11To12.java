/*
 * Upgrades the schema from 11 to 12 by adding six project_* tables, for compositions, tracks,
 * layers, effects, effect properties and keyframes, and by rebuilding projects so its key column
 * is named project_id instead of projectId. Every new table carries a project_id column, and
 * compositions are indexed on it. The steps run in a fixed order: create, copy, drop, rename, and
 * only then the rename hook's post-migrate step.
 */
package us.renbenix.cyvevia.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;

import org.json.JSONException;

public final class ProjectsMigration11To12 extends Migration {
    public final CyveviaDatabase.ProjectIdRenameAutoMigration renameMigration = new CyveviaDatabase.ProjectIdRenameAutoMigration();
    public ProjectsMigration11To12() {
        super(11, 12);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // With CREATE TABLE IF NOT EXISTS, these statements still succeed when a table of that
        // name already exists, and that table keeps its existing shape.
        com.huawei.hms.activity.ActivityUtils.execAll(db,
                "CREATE TABLE IF NOT EXISTS `project_compositions` (`composition_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `name` TEXT DEFAULT '1', PRIMARY KEY(`composition_id`))",
                "CREATE INDEX IF NOT EXISTS `index_project_compositions_project_id` ON `project_compositions` (`project_id`)",
                "CREATE TABLE IF NOT EXISTS `project_tracks` (`track_id` TEXT NOT NULL, `composition_id` TEXT NOT NULL, `index` INTEGER NOT NULL, `type` TEXT NOT NULL, `enable` INTEGER NOT NULL DEFAULT true, `project_id` TEXT NOT NULL, PRIMARY KEY(`track_id`))",
                "CREATE TABLE IF NOT EXISTS `project_layers` (`layer_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `type` TEXT NOT NULL, `start_frame` INTEGER NOT NULL, `frame_count` INTEGER NOT NULL, `name` TEXT, `parent_id` TEXT, `enable` INTEGER NOT NULL DEFAULT true, `transform` TEXT NOT NULL DEFAULT '', `blend_mode` INTEGER NOT NULL DEFAULT 0, `opacity` REAL NOT NULL DEFAULT 1.0, `blur_value` INTEGER NOT NULL DEFAULT 0, `content` TEXT, `enable_prerender` INTEGER NOT NULL DEFAULT false, `project_id` TEXT NOT NULL, PRIMARY KEY(`layer_id`))");

        // project_effect_properties is keyed by effect id, package effect id and key, and
        // project_keyframes by parent, property key and frame index, so a property has at most one
        // keyframe per frame. Defaults in _new_projects, such as frame_count 450 or
        // export_resolution 'HD', apply only to rows inserted without those columns.
        com.huawei.hms.activity.ActivityUtils.execAll(db,
                "CREATE TABLE IF NOT EXISTS `project_effects` (`effect_id` TEXT NOT NULL, `layer_id` TEXT NOT NULL, `package_key` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `data_path` TEXT NOT NULL, `enable` INTEGER NOT NULL DEFAULT true, `isVip` INTEGER NOT NULL DEFAULT false, `project_id` TEXT NOT NULL, PRIMARY KEY(`effect_id`))",
                "CREATE TABLE IF NOT EXISTS `project_effect_properties` (`package_effect_id` TEXT NOT NULL, `key` TEXT NOT NULL, `effect_id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT, `value_type` TEXT NOT NULL, `curve_enable` INTEGER NOT NULL, `ui_type` TEXT NOT NULL, `ui_items` TEXT, `ui_index` INTEGER NOT NULL, `ui_max_value` TEXT, `ui_min_value` TEXT, `ui_value_step` TEXT, `ui_default_value` TEXT, `shader_max_value` TEXT, `shader_min_value` TEXT, `project_id` TEXT NOT NULL, PRIMARY KEY(`effect_id`, `package_effect_id`, `key`))",
                "CREATE TABLE IF NOT EXISTS `project_keyframes` (`parent_id` TEXT NOT NULL, `property_key` TEXT NOT NULL, `frame_index` INTEGER NOT NULL, `type` INTEGER NOT NULL, `value_type` TEXT NOT NULL, `value` TEXT, `in_control_x` REAL NOT NULL, `in_control_y` REAL NOT NULL, `out_control_x` REAL NOT NULL, `out_control_y` REAL NOT NULL, `project_id` TEXT NOT NULL, PRIMARY KEY(`parent_id`, `property_key`, `frame_index`))",
                "CREATE TABLE IF NOT EXISTS `_new_projects` (`project_id` TEXT NOT NULL, `project_name` TEXT NOT NULL, `project_version` INTEGER NOT NULL DEFAULT 1, `create_time` INTEGER NOT NULL DEFAULT 1, `last_visit_time` INTEGER NOT NULL DEFAULT 0, `export_resolution` TEXT NOT NULL DEFAULT 'HD', `aspect_ratio` TEXT NOT NULL DEFAULT 'LANDSCAPE', `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `frame_rate` TEXT NOT NULL DEFAULT 'FPS30', `cover_url` TEXT NOT NULL DEFAULT '', `frame_count` INTEGER NOT NULL DEFAULT 450, `frame_labels` TEXT, `show_grid` INTEGER NOT NULL DEFAULT false, `preview_level` REAL NOT NULL DEFAULT 1, `empty_object_name_serial` INTEGER NOT NULL DEFAULT 1, `composition_name_serial` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`project_id`))"
        );

        // Copies each project row, mapping the old projectId column to project_id while every
        // other column keeps its name; the two column lists must stay in matching order.
        db.execSQL("INSERT INTO `_new_projects` (`project_id`,`project_name`,`project_version`,`create_time`,`last_visit_time`,`export_resolution`,`aspect_ratio`,`width`,`height`,`frame_rate`,`cover_url`,`frame_count`,`frame_labels`,`show_grid`,`preview_level`,`empty_object_name_serial`,`composition_name_serial`) SELECT `projectId`,`project_name`,`project_version`,`create_time`,`last_visit_time`,`export_resolution`,`aspect_ratio`,`width`,`height`,`frame_rate`,`cover_url`,`frame_count`,`frame_labels`,`show_grid`,`preview_level`,`empty_object_name_serial`,`composition_name_serial` FROM `projects`");

        // Dropping the old table first frees the projects name for the rebuilt table.
        db.execSQL("DROP TABLE `projects`");
        db.execSQL("ALTER TABLE `_new_projects` RENAME TO `projects`");

        // Called only after the rename, so the hook works on the final projects table.
        this.renameMigration.onPostMigrate(db);
    }
}
