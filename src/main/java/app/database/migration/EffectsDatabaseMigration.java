/*
 * Applies one of a set of SQLite schema changes to a Room database. The change is chosen by an
 * integer step, not by the version range the instance is registered for. Room calls migrate while
 * upgrading from startVersion to endVersion, and the switch runs the fixed SQL of the selected
 * step only. Most steps add columns with defaults so existing rows stay valid, or create tables if
 * they are absent; two steps rebuild a table by copy, drop and rename. Several steps assume
 * earlier ones already ran, since they alter or copy from tables and columns that other steps
 * create.
 */
package app.database.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class EffectsDatabaseMigration extends Migration {

    /**
     * The start and end versions go to Room unchanged, and step is stored without being checked
     * against them, so the caller must pair each version range with the step whose SQL moves the
     * schema across that range.
     */
    public EffectsDatabaseMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Every case ends with break, so one step's statements run per call; execSQL throws on a
        // failing statement, which ends migrate before the rest of that step runs.
        switch (step) {
            // Although it is written first, default only matches a step that has no case of its
            // own, such as 16 or -1, because Java tries every case label before falling back to
            // default; it creates the mediaBrief table keyed by uri.
            default:
                // IF NOT EXISTS makes this a no-op when mediaBrief already exists, and it also
                // leaves the columns of an existing table untouched.
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `mediaBrief` (`uri` TEXT NOT NULL, `type` " +
                                "INTEGER NOT NULL DEFAULT 1, `width` INTEGER NOT NULL DEFAULT 1, " +
                                "`height` INTEGER NOT NULL DEFAULT 1, `frame_count` INTEGER NOT " +
                                "NULL DEFAULT 1, `frame_rate` REAL NOT NULL DEFAULT 1.0, " +
                                "`duration` REAL NOT NULL DEFAULT 0.0, `sampleRate` INTEGER NOT " +
                                "NULL DEFAULT 0, `sampleFormat` TEXT NOT NULL DEFAULT '', PRIMARY " +
                                "KEY(`uri`))");
                break;
            // Step 5 creates two independent tables, each keyed by a single text id; because both
            // use IF NOT EXISTS, rerunning the step on a database that already has them changes
            // nothing.
            case 5:
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `preset_entity` (`id` TEXT NOT NULL, " +
                                "`category_id` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT " +
                                "NOT NULL, `type` TEXT NOT NULL, `cover` TEXT NOT NULL, `is_pay` " +
                                "INTEGER NOT NULL, `duration` REAL NOT NULL, `best_duration` REAL " +
                                "NOT NULL, `shortest_duration` REAL NOT NULL, `version` TEXT NOT " +
                                "NULL, `author` TEXT NOT NULL, `json_url` TEXT NOT NULL, PRIMARY" +
                                " KEY(`id`))");

                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `import_preset_entity` (`id` TEXT NOT NULL, " +
                                "`user_id` TEXT, `device_id` TEXT, `json_content` TEXT, `name` " +
                                "TEXT NOT NULL, `cover` TEXT NOT NULL, `expire` INTEGER NOT NULL," +
                                " `created_time` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, " +
                                "`source_id` TEXT, `price` INTEGER NOT NULL, `duration` INTEGER " +
                                "NOT NULL, `frame_size` TEXT NOT NULL, `version` INTEGER NOT NULL" +
                                ", `fps` INTEGER NOT NULL, `comment` TEXT NOT NULL, `author` TEXT " +
                                "NOT NULL, `ugc_link` TEXT, `app_link` TEXT, `used` INTEGER NOT " +
                                "NULL, PRIMARY KEY(`id`))");
                break;
            // Step 9 needs projects, project_effects and template_projects to exist, and
            // template_projects is created by step 4. It also needs fonts to carry download_url,
            // font_icon and is_vip, which step 3 adds, because the copy below selects those
            // columns.
            case 9:
                // A column added with DEFAULT NULL leaves every existing row at null, which is
                // allowed here because these columns are not declared NOT NULL.
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `project_owner_info` TEXT DEFAULT " +
                                "NULL");
                database.execSQL(
                        "ALTER TABLE `project_effects` ADD COLUMN `group_effect_parameter` TEXT " +
                                "DEFAULT NULL");
                database.execSQL(
                        "ALTER TABLE `template_projects` ADD COLUMN `user_id` TEXT DEFAULT NULL");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `lut_filter` (`filterKey` TEXT NOT NULL, " +
                                "`category_id` TEXT NOT NULL, `name` TEXT NOT NULL, `cube_path` " +
                                "TEXT NOT NULL, `lut_path` TEXT NOT NULL, `import_time` INTEGER " +
                                "NOT NULL, `etag` TEXT NOT NULL, `cover_pic_path` TEXT NOT NULL, " +
                                "PRIMARY KEY(`filterKey`))");
                // SQLite's ALTER TABLE cannot change a primary key, so fonts is rebuilt as
                // _new_fonts with the composite key (id, category_id) and then swapped in.
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `_new_fonts` (`id` TEXT NOT NULL, " +
                                "`category_id` TEXT NOT NULL DEFAULT 'unknown', `font_name` TEXT " +
                                "NOT NULL, `font_path` TEXT NOT NULL, `font_type` INTEGER NOT " +
                                "NULL DEFAULT 0, `download_url` TEXT DEFAULT '', `font_icon` TEXT " +
                                "DEFAULT '', `is_vip` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY" +
                                "(`id`, `category_id`))");
                // category_id is not in the column list, so every copied row takes the default
                // 'unknown'. For example, a row with id "f1" gets the key ("f1", "unknown"), and
                // because the old ids were unique the copy cannot collide on the new key.
                database.execSQL(
                        "INSERT INTO `_new_fonts` (`id`,`font_name`,`font_path`,`font_type`," +
                                "`download_url`,`font_icon`,`is_vip`) SELECT `id`,`font_name`," +
                                "`font_path`,`font_type`,`download_url`,`font_icon`,`is_vip` FROM" +
                                " `fonts`");
                // The drop must follow the copy, or the rows would be lost, and it must precede
                // the rename, since the name fonts has to be free before _new_fonts can take it.
                database.execSQL("DROP TABLE `fonts`");
                database.execSQL("ALTER TABLE `_new_fonts` RENAME TO `fonts`");
                break;
            case 13:
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given;
                // that default, here 0, fills the column for every existing row.
                database.execSQL(
                        "ALTER TABLE `effects` ADD COLUMN `version` INTEGER NOT NULL DEFAULT 0");
                break;
            // Step 14 starts both naming counters at 1 for existing projects and adds a table that
            // maps each composition to an optional parent, with a null parent_composition_id
            // allowed.
            case 14:
                database.execSQL("ALTER TABLE `projects` ADD COLUMN `empty_object_name_serial` " +
                                     "INTEGER NOT NULL DEFAULT 1");
                database.execSQL("ALTER TABLE `projects` ADD COLUMN `composition_name_serial` " +
                                     "INTEGER NOT NULL DEFAULT 1");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `compositionRelationShip` (`compositionId` " +
                                "TEXT NOT NULL, `parent_composition_id` TEXT, PRIMARY " +
                                "KEY(`compositionId`))");
                break;
            // Each column needs its own statement because SQLite adds one column per ALTER TABLE;
            // existing effects get 0 for the integer flags and indexes and an empty string for the
            // text fields.
            case 15:
                database.execSQL("ALTER TABLE `effects` ADD COLUMN `is_vip` INTEGER NOT NULL " +
                                     "DEFAULT 0");
                database.execSQL("ALTER TABLE `effects` ADD COLUMN `client_version` TEXT NOT NULL" +
                                     " DEFAULT ''");
                database.execSQL("ALTER TABLE `effects` ADD COLUMN `package_key` TEXT NOT NULL " +
                                     "DEFAULT ''");
                database.execSQL("ALTER TABLE `effects` ADD COLUMN `category_index` INTEGER NOT " +
                                     "NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `effects` ADD COLUMN `index_in_category` INTEGER NOT" +
                                     " NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `effects` ADD COLUMN `unity_effect_type` INTEGER NOT" +
                                     " NULL DEFAULT 0");
                break;
            // Step 3 requires fonts to exist, which step 12 creates, before it adds the three
            // columns that step 9 later copies; it also creates effect_package, which steps 4 and
            // 6 alter.
            case 3:
                database.execSQL("ALTER TABLE `fonts` ADD COLUMN `download_url` TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE `fonts` ADD COLUMN `font_icon` TEXT DEFAULT ''");
                database.execSQL("ALTER TABLE `fonts` ADD COLUMN `is_vip` INTEGER NOT NULL DEFAULT " +
                                     "0");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `module_category` (`id` TEXT NOT NULL, " +
                                "`cate_name` TEXT NOT NULL, `title_name` TEXT NOT NULL, `type` " +
                                "INTEGER NOT NULL DEFAULT 2, `parent_cate_id` TEXT NOT NULL " +
                                "DEFAULT '', `is_test` INTEGER NOT NULL DEFAULT 0, `priority` " +
                                "INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                // effect_package is keyed by (effect_key, category_id), so the same effect key may
                // appear once in each category.
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `effect_package` (`effect_key` TEXT NOT " +
                                "NULL, `id` TEXT NOT NULL, `version_id` TEXT NOT NULL, `version` " +
                                "TEXT NOT NULL DEFAULT '0', `default_name` TEXT NOT NULL, " +
                                "`category_id` TEXT NOT NULL DEFAULT '', `icon_path` TEXT NOT " +
                                "NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 2, `is_vip` " +
                                "INTEGER NOT NULL DEFAULT 0, `client_version` TEXT DEFAULT '', " +
                                "`unity_effect_type` INTEGER NOT NULL DEFAULT 0, " +
                                "`render_data_url` TEXT NOT NULL DEFAULT '', `meta_url` TEXT NOT " +
                                "NULL DEFAULT '', `extra_res_json` TEXT DEFAULT '', " +
                                "`reserve_field_json` TEXT NOT NULL DEFAULT '', PRIMARY " +
                                "KEY(`effect_key`, `category_id`))");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `material_lib_res` (`id` TEXT NOT NULL, " +
                                "`version` TEXT NOT NULL DEFAULT '', `category_id` TEXT DEFAULT " +
                                "'', `default_name` TEXT NOT NULL, `display_name` TEXT NOT NULL " +
                                "DEFAULT '', `icon_path` TEXT DEFAULT '', `type` INTEGER NOT NULL " +
                                "DEFAULT 2, `is_vip` INTEGER NOT NULL DEFAULT 0, `res_url` TEXT " +
                                "NOT NULL DEFAULT '', ` res_info` TEXT NOT NULL DEFAULT '', " +
                                "PRIMARY KEY(`id`))");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `effect_i18n` (`id` TEXT NOT NULL, `name` " +
                                "TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', " +
                                "PRIMARY KEY(`id`))");

                break;
            // Step 4 alters effect_package, so it must run after step 3, and it creates
            // template_projects, which steps 7 and 9 alter later.
            case 4:
                // In SQLite the keyword false is the integer 0, so every existing project is
                // marked as not imported.
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `is_import_project` INTEGER NOT NULL " +
                                "DEFAULT false");
                database.execSQL(
                        "ALTER TABLE `project_effect_properties` ADD COLUMN `ui_mark_line` TEXT " +
                                "DEFAULT NULL");
                database.execSQL(
                        "ALTER TABLE `effect_package` ADD COLUMN `ratio` TEXT NOT NULL DEFAULT ''");
                // Particle properties are keyed by (particle_id, key), so each particle holds at
                // most one value per property name, and that value may be null.
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `project_particle_properties` (" +
                                "`key` TEXT NOT NULL, " +
                                "`particle_id` TEXT NOT NULL, " +
                                "`name` TEXT NOT NULL, " +
                                "`value` TEXT, " +
                                "`value_type` TEXT NOT NULL, " +
                                "`project_id` TEXT NOT NULL, " +
                                "PRIMARY KEY(`particle_id`, `key`))");
                // frame_count defaults to 450 and frame_rate to 'FPS30', the same defaults the
                // rebuilt projects table in step 10 uses.
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `template_projects` (" +
                                "`project_id` TEXT NOT NULL, " +
                                "`project_name` TEXT NOT NULL, " +
                                "`create_time` INTEGER NOT NULL DEFAULT 1, " +
                                "`update_time` INTEGER DEFAULT 1, " +
                                "`last_visit_time` INTEGER NOT NULL DEFAULT 1, " +
                                "`is_template` INTEGER NOT NULL DEFAULT false, " +
                                "`author` TEXT NOT NULL, " +
                                "`frame_rate` TEXT NOT NULL DEFAULT 'FPS30', " +
                                "`width` INTEGER, " +
                                "`height` INTEGER, " +
                                "`frame_count` INTEGER NOT NULL DEFAULT 450, " +
                                "`cover_url` TEXT NOT NULL DEFAULT '', " +
                                "`desc_video_url` TEXT NOT NULL DEFAULT '', " +
                                "`juice_amount` INTEGER NOT NULL DEFAULT 0, " +
                                "`file_size` INTEGER NOT NULL, " +
                                "PRIMARY KEY(`project_id`))");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `particle_res` (" +
                                "`id` TEXT NOT NULL, " +
                                "`category_id` TEXT NOT NULL DEFAULT '', " +
                                "`default_name` TEXT NOT NULL, " +
                                "`display_name` TEXT NOT NULL DEFAULT '', " +
                                "`type` INTEGER NOT NULL DEFAULT 5, " +
                                "`cover_url` TEXT NOT NULL DEFAULT '', " +
                                "`is_vip` INTEGER NOT NULL DEFAULT 0, " +
                                "`particle_info` TEXT NOT NULL DEFAULT '', " +
                                "PRIMARY KEY(`id`))");
                // project_unlock holds one juice_amount per project_id, with a default of 0.
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `project_unlock` (" +
                                "`project_id` TEXT NOT NULL, " +
                                "`juice_amount` INTEGER NOT NULL DEFAULT 0, " +
                                "PRIMARY KEY(`project_id`))");
                break;
            case 6:
                // Existing rows get the empty string, but because the column is nullable, later
                // rows may still hold null.
                database.execSQL(
                        "ALTER TABLE `effect_package` ADD COLUMN `search_key` TEXT DEFAULT ''");
                break;
            // Step 7 gives every existing project and template the origin 'unknown' and an empty
            // source project; existing templates also get template_version 2.
            case 7:
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `origin_type` TEXT NOT NULL " +
                                "DEFAULT 'unknown'");
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `source_project` TEXT NOT NULL " +
                                "DEFAULT ''");
                database.execSQL(
                        "ALTER TABLE `template_projects` ADD COLUMN `origin_type` TEXT NOT NULL " +
                                "DEFAULT 'unknown'");
                database.execSQL(
                        "ALTER TABLE `template_projects` ADD COLUMN `source_project` TEXT NOT " +
                                "NULL DEFAULT ''");
                database.execSQL("ALTER TABLE `template_projects` ADD COLUMN `template_version` " +
                                     "INTEGER NOT NULL DEFAULT 2");
                break;
            case 8:
                // frame_labels stays null for existing projects while show_grid becomes 0; step 10
                // later copies both columns, so it depends on this step.
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `frame_labels` TEXT DEFAULT NULL");
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `show_grid` INTEGER NOT NULL DEFAULT " +
                                "false");
                break;

            // Step 10 rebuilds projects to a fixed column set keyed by projectId; project_version
            // and preview_level are not copied, so every copied row gets their default of 1.
            case 10:
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `_new_projects` (`projectId` TEXT NOT NULL, " +
                                "`project_name` TEXT NOT NULL, `project_version` INTEGER NOT NULL" +
                                " DEFAULT 1, `create_time` INTEGER NOT NULL DEFAULT 1, " +
                                "`last_visit_time` INTEGER NOT NULL DEFAULT 0, `export_resolution`" +
                                " TEXT NOT NULL DEFAULT 'HD', `aspect_ratio` TEXT NOT NULL " +
                                "DEFAULT 'LANDSCAPE', `width` INTEGER NOT NULL DEFAULT 0, " +
                                "`height` INTEGER NOT NULL DEFAULT 0, `frame_rate` TEXT NOT NULL " +
                                "DEFAULT 'FPS30', `cover_url` TEXT NOT NULL DEFAULT '', " +
                                "`frame_count` INTEGER NOT NULL DEFAULT 450, `frame_labels` TEXT, " +
                                "`show_grid` INTEGER NOT NULL DEFAULT false, `preview_level` REAL " +
                                "NOT NULL DEFAULT 1, PRIMARY KEY(`projectId`))");
                // The SELECT reads frame_labels and show_grid, so it raises an error unless step 8
                // has added them; columns of the old table that are not listed here, such as those
                // added by steps 1, 2, 4 or 7, are dropped along with it.
                database.execSQL(
                        "INSERT INTO `_new_projects` (`projectId`,`project_name`," +
                                "`create_time`,`last_visit_time`,`export_resolution`," +
                                "`aspect_ratio`,`width`,`height`,`frame_rate`,`cover_url`," +
                                "`frame_count`,`frame_labels`,`show_grid`) SELECT `projectId`," +
                                "`project_name`,`create_time`,`last_visit_time`," +
                                "`export_resolution`,`aspect_ratio`,`width`,`height`,`frame_rate`" +
                                ",`cover_url`,`frame_count`,`frame_labels`,`show_grid` FROM " +
                                "`projects`");
                // The order matches step 9: copy first, then drop, then rename onto the freed
                // name.
                database.execSQL("DROP TABLE `projects`");
                database.execSQL("ALTER TABLE `_new_projects` RENAME TO `projects`");
                break;

            case 11:
                // Every existing effect gets type 2.
                database.execSQL(
                        "ALTER TABLE `effects` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 2");
                break;

            // Step 12 creates the base fonts table, which step 3 extends and step 9 rebuilds; if
            // fonts already exists, IF NOT EXISTS leaves it as it is.
            case 12:
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `fonts` (`id` TEXT NOT NULL, `font_name` " +
                                "TEXT NOT NULL, `font_path` TEXT NOT NULL, `font_type` INTEGER " +
                                "NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                break;

            // Existing projects get reward video switched off (0) and an empty tried_feature_key.
            case 2:
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `is_enabled_reward_video` INTEGER NOT " +
                                "NULL DEFAULT false");
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `tried_feature_key` TEXT NOT NULL " +
                                "DEFAULT ''");
                break;

            // Step 1 starts camera_name_serial at 0 for existing projects, unlike the serials in
            // step 14, which start at 1, and it marks every existing layer as not 3D.
            case 1:
                database.execSQL(
                        "ALTER TABLE `projects` ADD COLUMN `camera_name_serial` INTEGER NOT NULL" +
                                " DEFAULT 0");
                database.execSQL(
                        "ALTER TABLE `project_layers` ADD COLUMN `enable_3d` INTEGER NOT NULL " +
                                "DEFAULT false");
                break;
            case 0:
                // Step 0 sets version to 0 on every existing mediaUris row.
                database.execSQL(
                        "ALTER TABLE `mediaUris` ADD COLUMN `version` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }

    // Selects which schema change this instance applies.
    public final int step;
}
