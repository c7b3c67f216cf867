/*
 * Tells Room how to build, tear down and check the schema that CyveviaDatabase_Impl uses, and
 * hands lifecycle events on to that database's registered RoomDatabase.Callback lists. Room drives
 * it: createAllTables and then onCreate for a new file, dropAllTables on a destructive migration,
 * onPreMigrate and onValidateSchema around migrations, and onOpen whenever a connection opens. The
 * CREATE statements, the expected TableInfo objects built in onValidateSchema, the identity hash
 * row and the version passed to the superclass all describe the same 23 tables. Change them
 * together or validation fails. The only state held is the db reference, which the callback and
 * open paths read.
 */
package app.database.migration;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.huawei.hms.activity.ActivityUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;

/**
 * Room 数据库(版本 23)的建表、删表、回调分发以及表结构校验.
 * 建表时会在 room_master_table 中写入 identity_hash.
 * */
public final class DatabaseSchemaDelegate extends RoomOpenHelper.Delegate {
  /**
   * Takes the generated database object so later lifecycle methods can reach its callback lists
   * and connection setup; the schema version is fixed here and not taken from the caller.
   */
  public DatabaseSchemaDelegate(CyveviaDatabase_Impl db) {
    // Room compares this version with the version stored in the opened file to decide whether to
    // create, migrate or leave the file as it is. Raising it without a matching migration or
    // destructive fallback makes opening fail.
    super(23);
    this.db = db;
  }

  /**
   * Set once in the constructor and only read afterwards. Every CyveviaDatabase_Impl static helper
   * called below takes it as its first argument, so it must not be null when Room starts calling
   * the lifecycle methods.
   */
  public final CyveviaDatabase_Impl db;

  /**
   * Runs on an empty database before onCreate and issues every CREATE statement in a fixed batch
   * order. IF NOT EXISTS lets a table that is already present be skipped instead of raising an
   * error. The column lists, types, NOT NULL flags, defaults and primary keys written here are
   * exactly what onValidateSchema later expects to read back, so an edit here needs the matching
   * edit there.
   */
  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // First batch: effects keyed by effectKey alone, mediaUris and fonts with two-column primary
    // keys, and compositionRelationShip, whose parent_composition_id is the only nullable column
    // in it.
    ActivityUtils.execAll(_db, "CREATE TABLE IF NOT EXISTS `effects` (`effectKey` TEXT NOT NULL, `default_name` TEXT NOT NULL, `locale_name_json` TEXT NOT NULL DEFAULT '', `category_name` TEXT NOT NULL DEFAULT '', `render_data_file_path` TEXT NOT NULL DEFAULT '', `icon_path` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 2, `version` INTEGER NOT NULL DEFAULT 0, `is_vip` INTEGER NOT NULL DEFAULT 0, `client_version` TEXT NOT NULL DEFAULT '', `package_key` TEXT NOT NULL DEFAULT '', `category_index` INTEGER NOT NULL DEFAULT 0, `index_in_category` INTEGER NOT NULL DEFAULT 0, `unity_effect_type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`effectKey`))", "CREATE TABLE IF NOT EXISTS `mediaUris` (`uri` TEXT NOT NULL, `media_id` TEXT NOT NULL, `related_id` TEXT DEFAULT '', `version` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uri`, `version`))", "CREATE TABLE IF NOT EXISTS `fonts` (`id` TEXT NOT NULL, `category_id` TEXT NOT NULL DEFAULT 'unknown', `font_name` TEXT NOT NULL, `font_path` TEXT NOT NULL, `font_type` INTEGER NOT NULL DEFAULT 0, `download_url` TEXT DEFAULT '', `font_icon` TEXT DEFAULT '', `is_vip` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `category_id`))", "CREATE TABLE IF NOT EXISTS `compositionRelationShip` (`compositionId` TEXT NOT NULL, `parent_composition_id` TEXT, PRIMARY KEY(`compositionId`))");
    // The index on project_compositions.project_id has to come after the CREATE TABLE for
    // project_compositions in this same batch, because SQLite rejects an index on a table that
    // does not exist yet. It is the only index in the schema, and onValidateSchema expects it
    // under exactly this name.
    ActivityUtils.execAll(_db, "CREATE TABLE IF NOT EXISTS `mediaBrief` (`uri` TEXT NOT NULL, `type` INTEGER NOT NULL DEFAULT 1, `width` INTEGER NOT NULL DEFAULT 1, `height` INTEGER NOT NULL DEFAULT 1, `frame_count` INTEGER NOT NULL DEFAULT 1, `frame_rate` REAL NOT NULL DEFAULT 1.0, `duration` REAL NOT NULL DEFAULT 0.0, `sampleRate` INTEGER NOT NULL DEFAULT 0, `sampleFormat` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`uri`))", "CREATE TABLE IF NOT EXISTS `projects` (`project_id` TEXT NOT NULL, `project_name` TEXT NOT NULL, `project_version` INTEGER NOT NULL DEFAULT 1, `create_time` INTEGER NOT NULL DEFAULT 1, `last_visit_time` INTEGER NOT NULL DEFAULT 0, `export_resolution` TEXT NOT NULL DEFAULT 'HD', `aspect_ratio` TEXT NOT NULL DEFAULT 'LANDSCAPE', `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `frame_rate` TEXT NOT NULL DEFAULT 'FPS30', `cover_url` TEXT NOT NULL DEFAULT '', `frame_count` INTEGER NOT NULL DEFAULT 450, `frame_labels` TEXT, `show_grid` INTEGER NOT NULL DEFAULT false, `preview_level` REAL NOT NULL DEFAULT 1, `empty_object_name_serial` INTEGER NOT NULL DEFAULT 1, `composition_name_serial` INTEGER NOT NULL DEFAULT 1, `camera_name_serial` INTEGER NOT NULL DEFAULT 0, `is_enabled_reward_video` INTEGER NOT NULL DEFAULT false, `tried_feature_key` TEXT NOT NULL DEFAULT '', `is_import_project` INTEGER NOT NULL DEFAULT false, `origin_type` TEXT NOT NULL DEFAULT 'unknown', `source_project` TEXT NOT NULL DEFAULT '', `project_owner_info` TEXT, PRIMARY KEY(`project_id`))", "CREATE TABLE IF NOT EXISTS `project_compositions` (`composition_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `name` TEXT DEFAULT '1', PRIMARY KEY(`composition_id`))", "CREATE INDEX IF NOT EXISTS `index_project_compositions_project_id` ON `project_compositions` (`project_id`)");
    // Column names such as index, order and key are SQL keywords. They only work because every
    // identifier is wrapped in backticks. Boolean defaults are written as the words true and
    // false, and that text is what the validator expects as the default.
    ActivityUtils.execAll(_db, "CREATE TABLE IF NOT EXISTS `project_tracks` (`track_id` TEXT NOT NULL, `composition_id` TEXT NOT NULL, `index` INTEGER NOT NULL, `type` TEXT NOT NULL, `enable` INTEGER NOT NULL DEFAULT true, `project_id` TEXT NOT NULL, PRIMARY KEY(`track_id`))", "CREATE TABLE IF NOT EXISTS `project_layers` (`layer_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `type` TEXT NOT NULL, `start_frame` INTEGER NOT NULL, `frame_count` INTEGER NOT NULL, `name` TEXT, `parent_id` TEXT, `enable` INTEGER NOT NULL DEFAULT true, `transform` TEXT NOT NULL DEFAULT '', `blend_mode` INTEGER NOT NULL DEFAULT 0, `opacity` REAL NOT NULL DEFAULT 1.0, `blur_value` INTEGER NOT NULL DEFAULT 0, `content` TEXT, `enable_prerender` INTEGER NOT NULL DEFAULT false, `project_id` TEXT NOT NULL, `enable_3d` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`layer_id`))", "CREATE TABLE IF NOT EXISTS `project_effects` (`effect_id` TEXT NOT NULL, `layer_id` TEXT NOT NULL, `package_key` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `data_path` TEXT NOT NULL, `enable` INTEGER NOT NULL DEFAULT true, `isVip` INTEGER NOT NULL DEFAULT false, `project_id` TEXT NOT NULL, `group_effect_parameter` TEXT, PRIMARY KEY(`effect_id`))", "CREATE TABLE IF NOT EXISTS `project_effect_properties` (`package_effect_id` TEXT NOT NULL, `key` TEXT NOT NULL, `effect_id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT, `value_type` TEXT NOT NULL, `curve_enable` INTEGER NOT NULL, `ui_type` TEXT NOT NULL, `ui_items` TEXT, `ui_index` INTEGER NOT NULL, `ui_max_value` TEXT, `ui_min_value` TEXT, `ui_value_step` TEXT, `ui_default_value` TEXT, `shader_max_value` TEXT, `shader_min_value` TEXT, `project_id` TEXT NOT NULL, `ui_mark_line` TEXT, PRIMARY KEY(`effect_id`, `package_effect_id`, `key`))");
    // Keyframes use a three-part key (parent_id, property_key, frame_index), so one property can
    // hold only one keyframe per frame under the same parent. Particle properties use
    // (particle_id, key).
    ActivityUtils.execAll(_db, "CREATE TABLE IF NOT EXISTS `project_keyframes` (`parent_id` TEXT NOT NULL, `property_key` TEXT NOT NULL, `frame_index` INTEGER NOT NULL, `type` INTEGER NOT NULL, `value_type` TEXT NOT NULL, `value` TEXT, `in_control_x` REAL NOT NULL, `in_control_y` REAL NOT NULL, `out_control_x` REAL NOT NULL, `out_control_y` REAL NOT NULL, `project_id` TEXT NOT NULL, PRIMARY KEY(`parent_id`, `property_key`, `frame_index`))", "CREATE TABLE IF NOT EXISTS `project_particle_properties` (`key` TEXT NOT NULL, `particle_id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT, `value_type` TEXT NOT NULL, `project_id` TEXT NOT NULL, PRIMARY KEY(`particle_id`, `key`))", "CREATE TABLE IF NOT EXISTS `template_projects` (`project_id` TEXT NOT NULL, `project_name` TEXT NOT NULL, `user_id` TEXT, `create_time` INTEGER NOT NULL DEFAULT 1, `update_time` INTEGER DEFAULT 1, `last_visit_time` INTEGER NOT NULL DEFAULT 1, `is_template` INTEGER NOT NULL DEFAULT false, `author` TEXT NOT NULL, `frame_rate` TEXT NOT NULL DEFAULT 'FPS30', `width` INTEGER, `height` INTEGER, `frame_count` INTEGER NOT NULL DEFAULT 450, `cover_url` TEXT NOT NULL DEFAULT '', `desc_video_url` TEXT NOT NULL DEFAULT '', `juice_amount` INTEGER NOT NULL DEFAULT 0, `file_size` INTEGER NOT NULL, `origin_type` TEXT NOT NULL DEFAULT 'unknown', `source_project` TEXT NOT NULL DEFAULT '', `template_version` INTEGER NOT NULL DEFAULT 2, PRIMARY KEY(`project_id`))", "CREATE TABLE IF NOT EXISTS `module_category` (`id` TEXT NOT NULL, `cate_name` TEXT NOT NULL, `title_name` TEXT NOT NULL, `type` INTEGER NOT NULL DEFAULT 2, `parent_cate_id` TEXT NOT NULL DEFAULT '', `is_test` INTEGER NOT NULL DEFAULT 0, `priority` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    // The last column of material_lib_res is spelled with a leading space inside the backticks, so
    // SQLite stores that space as part of the name. onValidateSchema looks the column up with the
    // same spelling, and any query against it must use that spelling too.
    ActivityUtils.execAll(_db, "CREATE TABLE IF NOT EXISTS `effect_package` (`effect_key` TEXT NOT NULL, `id` TEXT NOT NULL, `version_id` TEXT NOT NULL, `version` TEXT NOT NULL DEFAULT '0', `default_name` TEXT NOT NULL, `category_id` TEXT NOT NULL DEFAULT '', `icon_path` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 2, `is_vip` INTEGER NOT NULL DEFAULT 0, `client_version` TEXT DEFAULT '', `unity_effect_type` INTEGER NOT NULL DEFAULT 0, `render_data_url` TEXT NOT NULL DEFAULT '', `meta_url` TEXT NOT NULL DEFAULT '', `extra_res_json` TEXT DEFAULT '', `reserve_field_json` TEXT NOT NULL DEFAULT '', `ratio` TEXT NOT NULL DEFAULT '', `search_key` TEXT DEFAULT '', PRIMARY KEY(`effect_key`, `category_id`))", "CREATE TABLE IF NOT EXISTS `material_lib_res` (`id` TEXT NOT NULL, `version` TEXT NOT NULL DEFAULT '', `category_id` TEXT DEFAULT '', `default_name` TEXT NOT NULL, `display_name` TEXT NOT NULL DEFAULT '', `icon_path` TEXT DEFAULT '', `type` INTEGER NOT NULL DEFAULT 2, `is_vip` INTEGER NOT NULL DEFAULT 0, `res_url` TEXT NOT NULL DEFAULT '', ` res_info` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `effect_i18n` (`id` TEXT NOT NULL, `name` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `particle_res` (`id` TEXT NOT NULL, `category_id` TEXT NOT NULL DEFAULT '', `default_name` TEXT NOT NULL, `display_name` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 5, `cover_url` TEXT NOT NULL DEFAULT '', `is_vip` INTEGER NOT NULL DEFAULT 0, `particle_info` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
    // Unlike most tables above, preset_entity, import_preset_entity and lut_filter declare almost
    // every column NOT NULL with no default. An insert into them has to supply every such column,
    // or SQLite rejects the row.
    ActivityUtils.execAll(_db, "CREATE TABLE IF NOT EXISTS `project_unlock` (`project_id` TEXT NOT NULL, `juice_amount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`project_id`))", "CREATE TABLE IF NOT EXISTS `preset_entity` (`id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `cover` TEXT NOT NULL, `is_pay` INTEGER NOT NULL, `duration` REAL NOT NULL, `best_duration` REAL NOT NULL, `shortest_duration` REAL NOT NULL, `version` TEXT NOT NULL, `author` TEXT NOT NULL, `json_url` TEXT NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `import_preset_entity` (`id` TEXT NOT NULL, `user_id` TEXT, `device_id` TEXT, `json_content` TEXT, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `expire` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `source_id` TEXT, `price` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `frame_size` TEXT NOT NULL, `version` INTEGER NOT NULL, `fps` INTEGER NOT NULL, `comment` TEXT NOT NULL, `author` TEXT NOT NULL, `ugc_link` TEXT, `app_link` TEXT, `used` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `lut_filter` (`filterKey` TEXT NOT NULL, `category_id` TEXT NOT NULL, `name` TEXT NOT NULL, `cube_path` TEXT NOT NULL, `lut_path` TEXT NOT NULL, `import_time` INTEGER NOT NULL, `etag` TEXT NOT NULL, `cover_pic_path` TEXT NOT NULL, PRIMARY KEY(`filterKey`))");
    // Room keeps its identity hash in this bookkeeping table. dropAllTables does not drop it, so
    // it survives a destructive migration and is overwritten by the next createAllTables.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed key 42 keeps a single row, even if createAllTables runs again
    // on the same file. Room compares this stored hash with the one its open helper was built with
    // when a file is opened, so this literal must change whenever the schema above changes.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aff654489fa2b993cc1b1c77daa50850')");
  }

  /**
   * Called for a destructive migration. It drops each table created in createAllTables, and
   * dropping a table also removes its index, so nothing else needs dropping. After the drops it
   * tells the registered callbacks, so they run once the tables are already gone.
   */
  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Four DROP statements go to each of these calls, in the same table order as createAllTables.
    // IF EXISTS keeps the drop from failing when a table never existed in an older file.
    ActivityUtils.execAll(_db, "DROP TABLE IF EXISTS `effects`", "DROP TABLE IF EXISTS `mediaUris`", "DROP TABLE IF EXISTS `fonts`", "DROP TABLE IF EXISTS `compositionRelationShip`");
    ActivityUtils.execAll(_db, "DROP TABLE IF EXISTS `mediaBrief`", "DROP TABLE IF EXISTS `projects`", "DROP TABLE IF EXISTS `project_compositions`", "DROP TABLE IF EXISTS `project_tracks`");
    ActivityUtils.execAll(_db, "DROP TABLE IF EXISTS `project_layers`", "DROP TABLE IF EXISTS `project_effects`", "DROP TABLE IF EXISTS `project_effect_properties`", "DROP TABLE IF EXISTS `project_keyframes`");
    ActivityUtils.execAll(_db, "DROP TABLE IF EXISTS `project_particle_properties`", "DROP TABLE IF EXISTS `template_projects`", "DROP TABLE IF EXISTS `module_category`", "DROP TABLE IF EXISTS `effect_package`");
    ActivityUtils.execAll(_db, "DROP TABLE IF EXISTS `material_lib_res`", "DROP TABLE IF EXISTS `effect_i18n`", "DROP TABLE IF EXISTS `particle_res`", "DROP TABLE IF EXISTS `project_unlock`");
    // The last three tables are dropped one statement at a time with execSQL directly. A table
    // added to createAllTables also has to be added to this list, or it survives the destructive
    // migration with its old layout.
    _db.execSQL("DROP TABLE IF EXISTS `preset_entity`");
    _db.execSQL("DROP TABLE IF EXISTS `import_preset_entity`");
    _db.execSQL("DROP TABLE IF EXISTS `lut_filter`");
    // The null result from getCallbacks is the only guard. When it returns null, no callback is
    // told of the destructive migration.
    if (CyveviaDatabase_Impl.getCallbacks(this.db) != null) {
      // The count is read once before the loop, and the callback is fetched by position on every
      // pass. The loop therefore assumes the list from getCallbacksForDrop does not shrink while
      // onDestructiveMigration runs. With three callbacks, positions 0, 1 and 2 are called in that
      // order.
      int _size = CyveviaDatabase_Impl.getCallbacksForDropCount(this.db).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) CyveviaDatabase_Impl.getCallbacksForDrop(this.db).get(_i)).onDestructiveMigration(_db);
      }
    }
  }

  /**
   * Room calls this after createAllTables on a new file. It only hands the event to each
   * registered callback in list order, passing the same connection, so callbacks can seed rows
   * into tables that already exist.
   */
  @Override
  public void onCreate(SupportSQLiteDatabase _db) {
    // When getCallbacksForCreateCheck returns null, no onCreate callback runs. Otherwise the loop
    // bound comes from getCallbacksForCreateCount and each element from getCallbacksForCreate.
    // These are three separate lookups that have to agree on one list.
    if (CyveviaDatabase_Impl.getCallbacksForCreateCheck(this.db) != null) {
      int _size = CyveviaDatabase_Impl.getCallbacksForCreateCount(this.db).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) CyveviaDatabase_Impl.getCallbacksForCreate(this.db).get(_i)).onCreate(_db);
      }
    }
  }

  /**
   * Runs on every open, after any create or migration, and always in the same order: give the
   * connection to the database object, start its invalidation tracking, then call the open
   * callbacks. Callbacks therefore see a database that already holds this connection.
   */
  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // This must come before initInvalidationTracker and the callbacks, because both take the
    // connection from this same call.
    CyveviaDatabase_Impl.setDatabase(this.db, _db);
    CyveviaDatabase_Impl.initInvalidationTracker(this.db, _db);
    // As in onCreate, a null from the check lookup skips every onOpen callback. Otherwise the size
    // is read once and each callback is called by position, in list order.
    if (CyveviaDatabase_Impl.getCallbacksForOpenCheck(this.db) != null) {
      int _size = CyveviaDatabase_Impl.getCallbacksForOpenCount(this.db).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) CyveviaDatabase_Impl.getCallbacksForOpen(this.db).get(_i)).onOpen(_db);
      }
    }
  }

  /**
   * Runs before Room applies migration steps, so that triggers Room created for FTS tables do not
   * fire against tables that are being altered.
   */
  @Override
  public void onPreMigrate(SupportSQLiteDatabase _db) {
    // Room's DBUtil helper removes every trigger whose name carries Room's FTS prefix. A file with
    // no such trigger is left unchanged.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  /**
   * Nothing is restored after migrating. Every table in createAllTables is an ordinary CREATE
   * TABLE and not a virtual FTS table, so no FTS sync triggers exist to rebuild.
   */
  @Override
  public void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  /**
   * Room calls this after migrations, and when the stored identity hash cannot be used, to confirm
   * the file matches the layout this class creates. For each table it builds the expected
   * TableInfo by hand, reads the real one with TableInfo.read, and returns at the first mismatch
   * with a message holding both. Later tables are then not checked. A valid result with a null
   * message is returned only after all 23 tables match.
   */
  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    // The capacity of 14 matches the 14 columns of effects in createAllTables: 13 are put here one
    // by one, and the fourteenth, unity_effect_type, goes through putAndCreateSet below.
    final HashMap<String, TableInfo.Column> _columnsEffects = new HashMap<String, TableInfo.Column>(14);
    // The TableInfo.Column arguments are name, type affinity, not-null flag, primary-key position,
    // default text and origin. Position 1 marks effectKey as the first and only key column.
    // Position 0 on the other columns means they are not part of the key.
    _columnsEffects.put("effectKey", new TableInfo.Column("effectKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("default_name", new TableInfo.Column("default_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The default is the SQL text itself with its quotes, so '' here is two single quotes. It has
    // to match how the default is written in the CREATE statement, since the value read back comes
    // from the stored table definition.
    _columnsEffects.put("locale_name_json", new TableInfo.Column("locale_name_json", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("render_data_file_path", new TableInfo.Column("render_data_file_path", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("icon_path", new TableInfo.Column("icon_path", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("version", new TableInfo.Column("version", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("client_version", new TableInfo.Column("client_version", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("package_key", new TableInfo.Column("package_key", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("category_index", new TableInfo.Column("category_index", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffects.put("index_in_category", new TableInfo.Column("index_in_category", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    // The last column is handed to ActivityUtils.putAndCreateSet together with the column map and
    // 0, and the set it returns serves as the table's expected foreign keys. No CREATE statement
    // here declares a foreign key, so the foreign-key list read from the database is empty for
    // every table. The same pattern closes each table block below.
    final HashSet<TableInfo.ForeignKey> _foreignKeysEffects = ActivityUtils.putAndCreateSet(_columnsEffects, "unity_effect_type", new TableInfo.Column("unity_effect_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY), 0);
    // Capacity 0 because effects has no index. Any index added in createAllTables must also be
    // added here as a TableInfo.Index.
    final HashSet<TableInfo.Index> _indicesEffects = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEffects = new TableInfo("effects", _columnsEffects, _foreignKeysEffects, _indicesEffects);
    final TableInfo _existingEffects = TableInfo.read(_db, "effects");
    // TableInfo.equals compares table name, columns (name, affinity, not-null, key position and,
    // under Room's rules, default) and foreign keys, plus indices when both sides have them. A
    // single differing column makes the whole table fail.
    if (!_infoEffects.equals(_existingEffects)) {
      // On mismatch the message starts with the table name and the entity class named in the
      // string literal, then lists the expected and found TableInfo. The false flag makes Room
      // reject the opened database with this text.
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("effects(us.renbenix.cyvevia.database.model.DatabaseEffectPackage).\n"
              + " Expected:\n", _infoEffects, "\n"
              + " Found:\n", _existingEffects));
    }
    // mediaUris has a two-column key. uri gets position 1 and version position 2, matching PRIMARY
    // KEY(`uri`, `version`), so the same uri can appear once per version.
    final HashMap<String, TableInfo.Column> _columnsMediaUris = new HashMap<String, TableInfo.Column>(4);
    _columnsMediaUris.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaUris.put("media_id", new TableInfo.Column("media_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // related_id has a default but no NOT NULL in its CREATE statement, so it is expected as
    // nullable (false) with default ''. Both flags are checked independently.
    _columnsMediaUris.put("related_id", new TableInfo.Column("related_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    // version is the second key column, and its position 2 must match the order in the CREATE
    // statement's PRIMARY KEY clause, not the order of the puts.
    final HashSet<TableInfo.ForeignKey> _foreignKeysMediaUris = ActivityUtils.putAndCreateSet(_columnsMediaUris, "version", new TableInfo.Column("version", "INTEGER", true, 2, "0", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesMediaUris = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoMediaUris = new TableInfo("mediaUris", _columnsMediaUris, _foreignKeysMediaUris, _indicesMediaUris);
    final TableInfo _existingMediaUris = TableInfo.read(_db, "mediaUris");
    if (!_infoMediaUris.equals(_existingMediaUris)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("mediaUris(us.renbenix.cyvevia.database.model.DatabaseMediaUri).\n"
              + " Expected:\n", _infoMediaUris, "\n"
              + " Found:\n", _existingMediaUris));
    }
    // fonts is keyed by (id, category_id). category_id is expected with key position 2 and default
    // 'unknown', so rows that leave category_id out all share the category text unknown.
    final HashMap<String, TableInfo.Column> _columnsFonts = new HashMap<String, TableInfo.Column>(8);
    _columnsFonts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFonts.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 2, "'unknown'", TableInfo.CREATED_FROM_ENTITY));
    _columnsFonts.put("font_name", new TableInfo.Column("font_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFonts.put("font_path", new TableInfo.Column("font_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsFonts.put("font_type", new TableInfo.Column("font_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsFonts.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsFonts.put("font_icon", new TableInfo.Column("font_icon", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysFonts = ActivityUtils.putAndCreateSet(_columnsFonts, "is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesFonts = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoFonts = new TableInfo("fonts", _columnsFonts, _foreignKeysFonts, _indicesFonts);
    final TableInfo _existingFonts = TableInfo.read(_db, "fonts");
    if (!_infoFonts.equals(_existingFonts)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("fonts(us.renbenix.cyvevia.database.model.DataBaseFont).\n"
              + " Expected:\n", _infoFonts, "\n"
              + " Found:\n", _existingFonts));
    }
    // Capacity 2 for the two columns of compositionRelationShip. Only compositionId is in the key,
    // and parent_composition_id is expected nullable with no default.
    final HashMap<String, TableInfo.Column> _columnsCompositionRelationShip = new HashMap<String, TableInfo.Column>(2);
    _columnsCompositionRelationShip.put("compositionId", new TableInfo.Column("compositionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCompositionRelationShip = ActivityUtils.putAndCreateSet(_columnsCompositionRelationShip, "parent_composition_id", new TableInfo.Column("parent_composition_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesCompositionRelationShip = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCompositionRelationShip = new TableInfo("compositionRelationShip", _columnsCompositionRelationShip, _foreignKeysCompositionRelationShip, _indicesCompositionRelationShip);
    final TableInfo _existingCompositionRelationShip = TableInfo.read(_db, "compositionRelationShip");
    if (!_infoCompositionRelationShip.equals(_existingCompositionRelationShip)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("compositionRelationShip(us.renbenix.cyvevia.database.model.DatabaseCompositionRelationShip).\n"
              + " Expected:\n", _infoCompositionRelationShip, "\n"
              + " Found:\n", _existingCompositionRelationShip));
    }
    // mediaBrief mixes INTEGER and REAL affinities. The REAL defaults are written 1.0 and 0.0 here
    // because that is the text in its CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsMediaBrief = new HashMap<String, TableInfo.Column>(9);
    _columnsMediaBrief.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("frame_count", new TableInfo.Column("frame_count", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("frame_rate", new TableInfo.Column("frame_rate", "REAL", true, 0, "1.0", TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("duration", new TableInfo.Column("duration", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
    _columnsMediaBrief.put("sampleRate", new TableInfo.Column("sampleRate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysMediaBrief = ActivityUtils.putAndCreateSet(_columnsMediaBrief, "sampleFormat", new TableInfo.Column("sampleFormat", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesMediaBrief = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoMediaBrief = new TableInfo("mediaBrief", _columnsMediaBrief, _foreignKeysMediaBrief, _indicesMediaBrief);
    final TableInfo _existingMediaBrief = TableInfo.read(_db, "mediaBrief");
    if (!_infoMediaBrief.equals(_existingMediaBrief)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("mediaBrief(us.renbenix.cyvevia.database.model.DatabaseMediaBrief).\n"
              + " Expected:\n", _infoMediaBrief, "\n"
              + " Found:\n", _existingMediaBrief));
    }
    // projects is the widest table, with 24 columns: 23 are put here and project_owner_info goes
    // through putAndCreateSet. Only project_id is a key column.
    final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(24);
    _columnsProjects.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("project_name", new TableInfo.Column("project_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("project_version", new TableInfo.Column("project_version", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("last_visit_time", new TableInfo.Column("last_visit_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("export_resolution", new TableInfo.Column("export_resolution", "TEXT", true, 0, "'HD'", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("aspect_ratio", new TableInfo.Column("aspect_ratio", "TEXT", true, 0, "'LANDSCAPE'", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("frame_rate", new TableInfo.Column("frame_rate", "TEXT", true, 0, "'FPS30'", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("cover_url", new TableInfo.Column("cover_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("frame_count", new TableInfo.Column("frame_count", "INTEGER", true, 0, "450", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("frame_labels", new TableInfo.Column("frame_labels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The boolean defaults are stored as the word false, as written in the CREATE statement, not
    // as 0. Rewriting the CREATE to DEFAULT 0 would change the default read back and fail this
    // table.
    _columnsProjects.put("show_grid", new TableInfo.Column("show_grid", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
    // preview_level is REAL, but its default text is 1 and not 1.0, because it mirrors the CREATE
    // statement word for word rather than the column's type.
    _columnsProjects.put("preview_level", new TableInfo.Column("preview_level", "REAL", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("empty_object_name_serial", new TableInfo.Column("empty_object_name_serial", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("composition_name_serial", new TableInfo.Column("composition_name_serial", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("camera_name_serial", new TableInfo.Column("camera_name_serial", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("is_enabled_reward_video", new TableInfo.Column("is_enabled_reward_video", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("tried_feature_key", new TableInfo.Column("tried_feature_key", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("is_import_project", new TableInfo.Column("is_import_project", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("origin_type", new TableInfo.Column("origin_type", "TEXT", true, 0, "'unknown'", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjects.put("source_project", new TableInfo.Column("source_project", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjects = ActivityUtils.putAndCreateSet(_columnsProjects, "project_owner_info", new TableInfo.Column("project_owner_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjects = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects);
    final TableInfo _existingProjects = TableInfo.read(_db, "projects");
    if (!_infoProjects.equals(_existingProjects)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("projects(us.renbenix.cyvevia.database.model.ProjectEntity).\n"
              + " Expected:\n", _infoProjects, "\n"
              + " Found:\n", _existingProjects));
    }
    // project_compositions is the one table with a real expected index. Its name column is
    // nullable but defaults to the text '1'.
    final HashMap<String, TableInfo.Column> _columnsProjectCompositions = new HashMap<String, TableInfo.Column>(4);
    _columnsProjectCompositions.put("composition_id", new TableInfo.Column("composition_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectCompositions.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectCompositions.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectCompositions = ActivityUtils.putAndCreateSet(_columnsProjectCompositions, "name", new TableInfo.Column("name", "TEXT", false, 0, "'1'", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectCompositions = new HashSet<TableInfo.Index>(1);
    // The index is expected as non-unique on project_id with ASC order, under the name used in
    // createAllTables. Renaming it in either place alone fails validation.
    _indicesProjectCompositions.add(new TableInfo.Index("index_project_compositions_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
    final TableInfo _infoProjectCompositions = new TableInfo("project_compositions", _columnsProjectCompositions, _foreignKeysProjectCompositions, _indicesProjectCompositions);
    final TableInfo _existingProjectCompositions = TableInfo.read(_db, "project_compositions");
    if (!_infoProjectCompositions.equals(_existingProjectCompositions)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_compositions(us.renbenix.cyvevia.database.model.CompositionEntity).\n"
              + " Expected:\n", _infoProjectCompositions, "\n"
              + " Found:\n", _existingProjectCompositions));
    }
    // project_tracks has no index, even though the CREATE stores both composition_id and
    // project_id, and several columns have no default at all.
    final HashMap<String, TableInfo.Column> _columnsProjectTracks = new HashMap<String, TableInfo.Column>(6);
    _columnsProjectTracks.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectTracks.put("composition_id", new TableInfo.Column("composition_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectTracks.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectTracks.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectTracks.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectTracks = ActivityUtils.putAndCreateSet(_columnsProjectTracks, "project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectTracks = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectTracks = new TableInfo("project_tracks", _columnsProjectTracks, _foreignKeysProjectTracks, _indicesProjectTracks);
    final TableInfo _existingProjectTracks = TableInfo.read(_db, "project_tracks");
    if (!_infoProjectTracks.equals(_existingProjectTracks)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_tracks(us.renbenix.cyvevia.database.model.TrackEntity).\n"
              + " Expected:\n", _infoProjectTracks, "\n"
              + " Found:\n", _existingProjectTracks));
    }
    // project_layers has 16 columns. start_frame and frame_count are NOT NULL without defaults, so
    // every insert must set them, and enable_3d, passed last, defaults to false.
    final HashMap<String, TableInfo.Column> _columnsProjectLayers = new HashMap<String, TableInfo.Column>(16);
    _columnsProjectLayers.put("layer_id", new TableInfo.Column("layer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("start_frame", new TableInfo.Column("start_frame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("frame_count", new TableInfo.Column("frame_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("transform", new TableInfo.Column("transform", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("blend_mode", new TableInfo.Column("blend_mode", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("opacity", new TableInfo.Column("opacity", "REAL", true, 0, "1.0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("blur_value", new TableInfo.Column("blur_value", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("enable_prerender", new TableInfo.Column("enable_prerender", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectLayers.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectLayers = ActivityUtils.putAndCreateSet(_columnsProjectLayers, "enable_3d", new TableInfo.Column("enable_3d", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectLayers = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectLayers = new TableInfo("project_layers", _columnsProjectLayers, _foreignKeysProjectLayers, _indicesProjectLayers);
    final TableInfo _existingProjectLayers = TableInfo.read(_db, "project_layers");
    if (!_infoProjectLayers.equals(_existingProjectLayers)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_layers(us.renbenix.cyvevia.database.model.LayerEntity).\n"
              + " Expected:\n", _infoProjectLayers, "\n"
              + " Found:\n", _existingProjectLayers));
    }
    // project_effects also carries project_id as a plain NOT NULL column outside the key. The same
    // holds for the project_* tables after it, so project_id must always be supplied.
    final HashMap<String, TableInfo.Column> _columnsProjectEffects = new HashMap<String, TableInfo.Column>(11);
    _columnsProjectEffects.put("effect_id", new TableInfo.Column("effect_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("layer_id", new TableInfo.Column("layer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("package_key", new TableInfo.Column("package_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("data_path", new TableInfo.Column("data_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffects.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectEffects = ActivityUtils.putAndCreateSet(_columnsProjectEffects, "group_effect_parameter", new TableInfo.Column("group_effect_parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectEffects = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectEffects = new TableInfo("project_effects", _columnsProjectEffects, _foreignKeysProjectEffects, _indicesProjectEffects);
    final TableInfo _existingProjectEffects = TableInfo.read(_db, "project_effects");
    if (!_infoProjectEffects.equals(_existingProjectEffects)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_effects(us.renbenix.cyvevia.database.model.EffectEntity).\n"
              + " Expected:\n", _infoProjectEffects, "\n"
              + " Found:\n", _existingProjectEffects));
    }
    // The map insertion order differs from key order. PRIMARY KEY(`effect_id`,
    // `package_effect_id`, `key`) gives effect_id position 1, package_effect_id 2 and key 3, even
    // though effect_id is put third. The check compares positions, not map order.
    final HashMap<String, TableInfo.Column> _columnsProjectEffectProperties = new HashMap<String, TableInfo.Column>(18);
    _columnsProjectEffectProperties.put("package_effect_id", new TableInfo.Column("package_effect_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("effect_id", new TableInfo.Column("effect_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("value_type", new TableInfo.Column("value_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("curve_enable", new TableInfo.Column("curve_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_type", new TableInfo.Column("ui_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_items", new TableInfo.Column("ui_items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_index", new TableInfo.Column("ui_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_max_value", new TableInfo.Column("ui_max_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_min_value", new TableInfo.Column("ui_min_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_value_step", new TableInfo.Column("ui_value_step", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("ui_default_value", new TableInfo.Column("ui_default_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("shader_max_value", new TableInfo.Column("shader_max_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("shader_min_value", new TableInfo.Column("shader_min_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectEffectProperties.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectEffectProperties = ActivityUtils.putAndCreateSet(_columnsProjectEffectProperties, "ui_mark_line", new TableInfo.Column("ui_mark_line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectEffectProperties = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectEffectProperties = new TableInfo("project_effect_properties", _columnsProjectEffectProperties, _foreignKeysProjectEffectProperties, _indicesProjectEffectProperties);
    final TableInfo _existingProjectEffectProperties = TableInfo.read(_db, "project_effect_properties");
    if (!_infoProjectEffectProperties.equals(_existingProjectEffectProperties)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_effect_properties(us.renbenix.cyvevia.database.model.EffectPropertyEntity).\n"
              + " Expected:\n", _infoProjectEffectProperties, "\n"
              + " Found:\n", _existingProjectEffectProperties));
    }
    // The keyframe key positions follow the CREATE order: parent_id 1, property_key 2, frame_index
    // 3. The four REAL control values have no default, so a keyframe row must always include its
    // curve handles.
    final HashMap<String, TableInfo.Column> _columnsProjectKeyframes = new HashMap<String, TableInfo.Column>(11);
    _columnsProjectKeyframes.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("property_key", new TableInfo.Column("property_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("frame_index", new TableInfo.Column("frame_index", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("value_type", new TableInfo.Column("value_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("in_control_x", new TableInfo.Column("in_control_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("in_control_y", new TableInfo.Column("in_control_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("out_control_x", new TableInfo.Column("out_control_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectKeyframes.put("out_control_y", new TableInfo.Column("out_control_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectKeyframes = ActivityUtils.putAndCreateSet(_columnsProjectKeyframes, "project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectKeyframes = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectKeyframes = new TableInfo("project_keyframes", _columnsProjectKeyframes, _foreignKeysProjectKeyframes, _indicesProjectKeyframes);
    final TableInfo _existingProjectKeyframes = TableInfo.read(_db, "project_keyframes");
    if (!_infoProjectKeyframes.equals(_existingProjectKeyframes)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_keyframes(us.renbenix.cyvevia.database.model.KeyframeEntity).\n"
              + " Expected:\n", _infoProjectKeyframes, "\n"
              + " Found:\n", _existingProjectKeyframes));
    }
    // Positions are reversed relative to the puts here too: particle_id is key column 1 and key is
    // 2, matching PRIMARY KEY(`particle_id`, `key`).
    final HashMap<String, TableInfo.Column> _columnsProjectParticleProperties = new HashMap<String, TableInfo.Column>(6);
    _columnsProjectParticleProperties.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectParticleProperties.put("particle_id", new TableInfo.Column("particle_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectParticleProperties.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectParticleProperties.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsProjectParticleProperties.put("value_type", new TableInfo.Column("value_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectParticleProperties = ActivityUtils.putAndCreateSet(_columnsProjectParticleProperties, "project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectParticleProperties = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectParticleProperties = new TableInfo("project_particle_properties", _columnsProjectParticleProperties, _foreignKeysProjectParticleProperties, _indicesProjectParticleProperties);
    final TableInfo _existingProjectParticleProperties = TableInfo.read(_db, "project_particle_properties");
    if (!_infoProjectParticleProperties.equals(_existingProjectParticleProperties)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_particle_properties(us.renbenix.cyvevia.database.model.ParticlePropertyEntity).\n"
              + " Expected:\n", _infoProjectParticleProperties, "\n"
              + " Found:\n", _existingProjectParticleProperties));
    }
    // In template_projects, update_time is nullable yet has default 1. width and height are
    // nullable with no default, and file_size is NOT NULL with no default, so callers must always
    // supply file_size.
    final HashMap<String, TableInfo.Column> _columnsTemplateProjects = new HashMap<String, TableInfo.Column>(19);
    _columnsTemplateProjects.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("project_name", new TableInfo.Column("project_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("last_visit_time", new TableInfo.Column("last_visit_time", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("is_template", new TableInfo.Column("is_template", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("frame_rate", new TableInfo.Column("frame_rate", "TEXT", true, 0, "'FPS30'", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("frame_count", new TableInfo.Column("frame_count", "INTEGER", true, 0, "450", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("cover_url", new TableInfo.Column("cover_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("desc_video_url", new TableInfo.Column("desc_video_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("juice_amount", new TableInfo.Column("juice_amount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("origin_type", new TableInfo.Column("origin_type", "TEXT", true, 0, "'unknown'", TableInfo.CREATED_FROM_ENTITY));
    _columnsTemplateProjects.put("source_project", new TableInfo.Column("source_project", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateProjects = ActivityUtils.putAndCreateSet(_columnsTemplateProjects, "template_version", new TableInfo.Column("template_version", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesTemplateProjects = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTemplateProjects = new TableInfo("template_projects", _columnsTemplateProjects, _foreignKeysTemplateProjects, _indicesTemplateProjects);
    final TableInfo _existingTemplateProjects = TableInfo.read(_db, "template_projects");
    if (!_infoTemplateProjects.equals(_existingTemplateProjects)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("template_projects(us.renbenix.cyvevia.database.model.TemplateProjectEntity).\n"
              + " Expected:\n", _infoTemplateProjects, "\n"
              + " Found:\n", _existingTemplateProjects));
    }
    // module_category uses only plain column defaults: the text '' for parent_cate_id and 2, 0 and
    // 0 for type, is_test and priority.
    final HashMap<String, TableInfo.Column> _columnsModuleCategory = new HashMap<String, TableInfo.Column>(7);
    _columnsModuleCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsModuleCategory.put("cate_name", new TableInfo.Column("cate_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsModuleCategory.put("title_name", new TableInfo.Column("title_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsModuleCategory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
    _columnsModuleCategory.put("parent_cate_id", new TableInfo.Column("parent_cate_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsModuleCategory.put("is_test", new TableInfo.Column("is_test", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysModuleCategory = ActivityUtils.putAndCreateSet(_columnsModuleCategory, "priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesModuleCategory = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoModuleCategory = new TableInfo("module_category", _columnsModuleCategory, _foreignKeysModuleCategory, _indicesModuleCategory);
    final TableInfo _existingModuleCategory = TableInfo.read(_db, "module_category");
    if (!_infoModuleCategory.equals(_existingModuleCategory)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("module_category(us.renbenix.cyvevia.database.model.CategoryEntity).\n"
              + " Expected:\n", _infoModuleCategory, "\n"
              + " Found:\n", _existingModuleCategory));
    }
    // effect_package is keyed by (effect_key, category_id), so one effect key may appear once per
    // category. version here is TEXT with default '0', unlike the INTEGER version in effects.
    final HashMap<String, TableInfo.Column> _columnsEffectPackage = new HashMap<String, TableInfo.Column>(17);
    _columnsEffectPackage.put("effect_key", new TableInfo.Column("effect_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("version_id", new TableInfo.Column("version_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("version", new TableInfo.Column("version", "TEXT", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("default_name", new TableInfo.Column("default_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("icon_path", new TableInfo.Column("icon_path", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("client_version", new TableInfo.Column("client_version", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("unity_effect_type", new TableInfo.Column("unity_effect_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("render_data_url", new TableInfo.Column("render_data_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("meta_url", new TableInfo.Column("meta_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("extra_res_json", new TableInfo.Column("extra_res_json", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("reserve_field_json", new TableInfo.Column("reserve_field_json", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectPackage.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysEffectPackage = ActivityUtils.putAndCreateSet(_columnsEffectPackage, "search_key", new TableInfo.Column("search_key", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesEffectPackage = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEffectPackage = new TableInfo("effect_package", _columnsEffectPackage, _foreignKeysEffectPackage, _indicesEffectPackage);
    final TableInfo _existingEffectPackage = TableInfo.read(_db, "effect_package");
    if (!_infoEffectPackage.equals(_existingEffectPackage)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("effect_package(us.renbenix.cyvevia.database.model.DBEffectPackageEntity).\n"
              + " Expected:\n", _infoEffectPackage, "\n"
              + " Found:\n", _existingEffectPackage));
    }
    // material_lib_res has ten columns with a single key, id. category_id and icon_path are
    // nullable yet carry '' as their default.
    final HashMap<String, TableInfo.Column> _columnsMaterialLibRes = new HashMap<String, TableInfo.Column>(10);
    _columnsMaterialLibRes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("version", new TableInfo.Column("version", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("default_name", new TableInfo.Column("default_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("icon_path", new TableInfo.Column("icon_path", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    _columnsMaterialLibRes.put("res_url", new TableInfo.Column("res_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    // The leading space is part of the map key and of the column name, matching the CREATE
    // statement. Removing it in only one of the two places makes this table's validation fail.
    final HashSet<TableInfo.ForeignKey> _foreignKeysMaterialLibRes = ActivityUtils.putAndCreateSet(_columnsMaterialLibRes, " res_info", new TableInfo.Column(" res_info", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesMaterialLibRes = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoMaterialLibRes = new TableInfo("material_lib_res", _columnsMaterialLibRes, _foreignKeysMaterialLibRes, _indicesMaterialLibRes);
    final TableInfo _existingMaterialLibRes = TableInfo.read(_db, "material_lib_res");
    if (!_infoMaterialLibRes.equals(_existingMaterialLibRes)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("material_lib_res(us.renbenix.cyvevia.database.model.DBMaterialResEntity).\n"
              + " Expected:\n", _infoMaterialLibRes, "\n"
              + " Found:\n", _existingMaterialLibRes));
    }
    // effect_i18n has three TEXT columns, and every column except the id key defaults to ''.
    final HashMap<String, TableInfo.Column> _columnsEffectI18n = new HashMap<String, TableInfo.Column>(3);
    _columnsEffectI18n.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsEffectI18n.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysEffectI18n = ActivityUtils.putAndCreateSet(_columnsEffectI18n, "title", new TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesEffectI18n = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEffectI18n = new TableInfo("effect_i18n", _columnsEffectI18n, _foreignKeysEffectI18n, _indicesEffectI18n);
    final TableInfo _existingEffectI18n = TableInfo.read(_db, "effect_i18n");
    if (!_infoEffectI18n.equals(_existingEffectI18n)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("effect_i18n(us.renbenix.cyvevia.database.model.DBEffectI18nEntity).\n"
              + " Expected:\n", _infoEffectI18n, "\n"
              + " Found:\n", _existingEffectI18n));
    }
    // particle_res defaults type to 5, unlike the default of 2 used by effects, effect_package and
    // material_lib_res.
    final HashMap<String, TableInfo.Column> _columnsParticleRes = new HashMap<String, TableInfo.Column>(8);
    _columnsParticleRes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsParticleRes.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsParticleRes.put("default_name", new TableInfo.Column("default_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsParticleRes.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsParticleRes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "5", TableInfo.CREATED_FROM_ENTITY));
    _columnsParticleRes.put("cover_url", new TableInfo.Column("cover_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsParticleRes.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysParticleRes = ActivityUtils.putAndCreateSet(_columnsParticleRes, "particle_info", new TableInfo.Column("particle_info", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesParticleRes = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoParticleRes = new TableInfo("particle_res", _columnsParticleRes, _foreignKeysParticleRes, _indicesParticleRes);
    final TableInfo _existingParticleRes = TableInfo.read(_db, "particle_res");
    if (!_infoParticleRes.equals(_existingParticleRes)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("particle_res(us.renbenix.cyvevia.database.model.DBParticleEntity).\n"
              + " Expected:\n", _infoParticleRes, "\n"
              + " Found:\n", _existingParticleRes));
    }
    // project_unlock has just project_id as key and juice_amount with default 0, so capacity 2
    // covers both.
    final HashMap<String, TableInfo.Column> _columnsProjectUnlock = new HashMap<String, TableInfo.Column>(2);
    _columnsProjectUnlock.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProjectUnlock = ActivityUtils.putAndCreateSet(_columnsProjectUnlock, "juice_amount", new TableInfo.Column("juice_amount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesProjectUnlock = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoProjectUnlock = new TableInfo("project_unlock", _columnsProjectUnlock, _foreignKeysProjectUnlock, _indicesProjectUnlock);
    final TableInfo _existingProjectUnlock = TableInfo.read(_db, "project_unlock");
    if (!_infoProjectUnlock.equals(_existingProjectUnlock)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("project_unlock(us.renbenix.cyvevia.database.model.DBProjectUnlockEntity).\n"
              + " Expected:\n", _infoProjectUnlock, "\n"
              + " Found:\n", _existingProjectUnlock));
    }
    // Every preset_entity column is NOT NULL and none has a default, so each is expected with a
    // null default string. Adding a DEFAULT in the CREATE means adding the same text here.
    final HashMap<String, TableInfo.Column> _columnsPresetEntity = new HashMap<String, TableInfo.Column>(13);
    _columnsPresetEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("best_duration", new TableInfo.Column("best_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("shortest_duration", new TableInfo.Column("shortest_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPresetEntity.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPresetEntity = ActivityUtils.putAndCreateSet(_columnsPresetEntity, "json_url", new TableInfo.Column("json_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesPresetEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPresetEntity = new TableInfo("preset_entity", _columnsPresetEntity, _foreignKeysPresetEntity, _indicesPresetEntity);
    final TableInfo _existingPresetEntity = TableInfo.read(_db, "preset_entity");
    if (!_infoPresetEntity.equals(_existingPresetEntity)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("preset_entity(us.renbenix.cyvevia.database.model.PresetEntity).\n"
              + " Expected:\n", _infoPresetEntity, "\n"
              + " Found:\n", _existingPresetEntity));
    }
    // import_preset_entity has 20 columns. Apart from the id key, the six nullable ones are
    // user_id, device_id, json_content, source_id, ugc_link and app_link, and no column has a
    // default.
    final HashMap<String, TableInfo.Column> _columnsImportPresetEntity = new HashMap<String, TableInfo.Column>(20);
    _columnsImportPresetEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("json_content", new TableInfo.Column("json_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("frame_size", new TableInfo.Column("frame_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("fps", new TableInfo.Column("fps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("ugc_link", new TableInfo.Column("ugc_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsImportPresetEntity.put("app_link", new TableInfo.Column("app_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysImportPresetEntity = ActivityUtils.putAndCreateSet(_columnsImportPresetEntity, "used", new TableInfo.Column("used", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesImportPresetEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoImportPresetEntity = new TableInfo("import_preset_entity", _columnsImportPresetEntity, _foreignKeysImportPresetEntity, _indicesImportPresetEntity);
    final TableInfo _existingImportPresetEntity = TableInfo.read(_db, "import_preset_entity");
    if (!_infoImportPresetEntity.equals(_existingImportPresetEntity)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("import_preset_entity(us.renbenix.cyvevia.database.model.ImportPresetEntity).\n"
              + " Expected:\n", _infoImportPresetEntity, "\n"
              + " Found:\n", _existingImportPresetEntity));
    }
    // lut_filter is keyed by filterKey alone, and all eight columns are NOT NULL without defaults,
    // including etag and import_time.
    final HashMap<String, TableInfo.Column> _columnsLutFilter = new HashMap<String, TableInfo.Column>(8);
    _columnsLutFilter.put("filterKey", new TableInfo.Column("filterKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLutFilter.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLutFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLutFilter.put("cube_path", new TableInfo.Column("cube_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLutFilter.put("lut_path", new TableInfo.Column("lut_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLutFilter.put("import_time", new TableInfo.Column("import_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLutFilter.put("etag", new TableInfo.Column("etag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLutFilter = ActivityUtils.putAndCreateSet(_columnsLutFilter, "cover_pic_path", new TableInfo.Column("cover_pic_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
    final HashSet<TableInfo.Index> _indicesLutFilter = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLutFilter = new TableInfo("lut_filter", _columnsLutFilter, _foreignKeysLutFilter, _indicesLutFilter);
    final TableInfo _existingLutFilter = TableInfo.read(_db, "lut_filter");
    if (!_infoLutFilter.equals(_existingLutFilter)) {
      return new RoomOpenHelper.ValidationResult(false, ActivityUtils.concatTableInfos("lut_filter(us.renbenix.cyvevia.database.model.DatabaseLutFilter).\n"
              + " Expected:\n", _infoLutFilter, "\n"
              + " Found:\n", _existingLutFilter));
    }
    // Reached only when every table matched. The null message is allowed because Room reads the
    // message only when the flag is false.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
