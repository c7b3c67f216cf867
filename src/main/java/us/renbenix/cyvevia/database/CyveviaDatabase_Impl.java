/*
 * Room database implementation for the app's effects, media, font, project, preset and LUT tables.
 * Room calls createOpenHelper to build the SQLite helper around DatabaseSchemaDelegate,
 * createInvalidationTracker to register the tables it watches for changes, and getAutoMigrations
 * to get the upgrade steps between schema versions. Each DAO getter lazily builds one
 * implementation object bound to this database, using the database instance as the lock for that
 * creation. clearAllTables empties every registered table in one transaction and then compacts the
 * file.
 */
package us.renbenix.cyvevia.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.adapter.CategoryDaoImpl;
import app.database.adapter.DynamicMaterialDaoImpl;
import app.database.adapter.EffectPackageDaoImpl;
import app.database.adapter.FontDaoImpl;
import app.database.adapter.ImportPresetDaoImpl;
import app.database.adapter.LutFilterDaoImpl;
import app.database.adapter.MediaResourceBriefDaoImpl;
import app.database.adapter.MediaResourceUriDaoImpl;
import app.database.adapter.OpsEffectPackageDaoImpl;
import app.database.adapter.ParticleMaterialDaoImpl;
import adapter.PresetDaoImpl;
import app.database.adapter.ProjectDaoImpl;
import app.database.migration.DatabaseSchemaDelegate;
import app.database.migration.EffectsDatabaseMigration;
import app.database.migration.VideoEndDatabaseMigration;

import us.renbenix.cyvevia.database.dao.CategoryDao;
import us.renbenix.cyvevia.database.dao.CompositionRelationShipDao;
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao;
import us.renbenix.cyvevia.database.dao.EffectPackageDao;
import us.renbenix.cyvevia.database.dao.FontDao;
import us.renbenix.cyvevia.database.dao.ImportPresetDao;
import us.renbenix.cyvevia.database.dao.LutFilterDao;
import us.renbenix.cyvevia.database.dao.MediaResourceBriefDao;
import us.renbenix.cyvevia.database.dao.MediaResourceUriDao;
import us.renbenix.cyvevia.database.dao.OpsEffectPackageDao;
import us.renbenix.cyvevia.database.dao.ParticleMaterialDao;
import us.renbenix.cyvevia.database.dao.PresetDao;
import us.renbenix.cyvevia.database.dao.ProjectDao;

public final class CyveviaDatabase_Impl extends CyveviaDatabase {
    /**
     * Each DAO field is volatile and, in this class, is written only inside its getter's
     * synchronized block, so a thread that reads it as non-null outside the lock sees a fully
     * built object; null means that getter has not run yet.
     */
    public volatile DynamicMaterialDaoImpl dynamicMaterialDao;

    public volatile EffectPackageDaoImpl effectPackageDao;

    public volatile OpsEffectPackageDaoImpl opsEffectPackageDao;

    public volatile FontDaoImpl fontDao;

    public volatile ParticleMaterialDaoImpl particleMaterialDao;

    public volatile ProjectDaoImpl projectDao;

    public volatile MediaResourceUriDaoImpl mediaResourceUriDao;

    public volatile MediaResourceBriefDaoImpl mediaResourceBriefDao;

    public volatile CategoryDaoImpl categoryDao;

    public volatile ImportPresetDaoImpl importPresetDao;

    public volatile PresetDaoImpl presetDao;

    public volatile LutFilterDaoImpl lutFilterDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper drives schema creation, version checks and migrations through
        // DatabaseSchemaDelegate; the two hash strings are the schema identity values it compares
        // with the identity stored in an existing database file, so they go together with the
        // schema the delegate creates.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new DatabaseSchemaDelegate(this), "aff654489fa2b993cc1b1c77daa50850", "dfc2ca6ef91e225740d67f8317bb5ea4");
        // The file name comes from the Room configuration; a null name is passed through, and the
        // SQLite helper treats that as an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory builds the actual helper, so the SQLite backend can be swapped
        // through the Room builder without changing this method.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no FTS shadow tables or views are declared, so the tracker
        // watches only the plain tables listed below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These 23 names are the same tables, in the same order, that clearAllTables empties; a
        // table added to the schema belongs in both lists, or its observers get no change notices
        // and clearing leaves its rows in place.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "effects", "mediaUris", "fonts", "compositionRelationShip", "mediaBrief", "projects","project_compositions","project_tracks", "project_layers", "project_effects", "project_effect_properties", "project_keyframes", "project_particle_properties",
            "template_projects", "module_category", "effect_package", "material_lib_res", "effect_i18n", "particle_res", "project_unlock", "preset_entity", "import_preset_entity", "lut_filter");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the Room builder allowed main-thread
        // queries, because deleting every table and then vacuuming can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so a failure in any DELETE rolls every table back
            // to its earlier contents instead of leaving the database partly cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `effects`");
            _db.execSQL("DELETE FROM `mediaUris`");
            _db.execSQL("DELETE FROM `fonts`");
            _db.execSQL("DELETE FROM `compositionRelationShip`");
            _db.execSQL("DELETE FROM `mediaBrief`");
            _db.execSQL("DELETE FROM `projects`");
            _db.execSQL("DELETE FROM `project_compositions`");
            _db.execSQL("DELETE FROM `project_tracks`");
            _db.execSQL("DELETE FROM `project_layers`");
            _db.execSQL("DELETE FROM `project_effects`");
            _db.execSQL("DELETE FROM `project_effect_properties`");
            _db.execSQL("DELETE FROM `project_keyframes`");
            _db.execSQL("DELETE FROM `project_particle_properties`");
            _db.execSQL("DELETE FROM `template_projects`");
            _db.execSQL("DELETE FROM `module_category`");
            _db.execSQL("DELETE FROM `effect_package`");
            _db.execSQL("DELETE FROM `material_lib_res`");
            _db.execSQL("DELETE FROM `effect_i18n`");
            _db.execSQL("DELETE FROM `particle_res`");
            _db.execSQL("DELETE FROM `project_unlock`");
            _db.execSQL("DELETE FROM `preset_entity`");
            _db.execSQL("DELETE FROM `import_preset_entity`");
            _db.execSQL("DELETE FROM `lut_filter`");

            // Success is marked only after the last DELETE, so an exception from any earlier
            // statement skips it and endTransaction then rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Forces a full WAL checkpoint so the freed pages reach the main file before VACUUM;
            // the returned cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so compaction is skipped while an
            // outer transaction opened by the caller is still active; the checkpoint and this
            // check also run after a failed clear.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required, so Room has no spec instances to create for
        // getAutoMigrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each listed DAO maps to an empty list, meaning it needs no type converters; Room
        // compares this map with the converters passed to its builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(EffectPackageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(OpsEffectPackageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MediaResourceUriDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ParticleMaterialDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FontDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DynamicMaterialDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CompositionRelationShipDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MediaResourceBriefDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ProjectDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ImportPresetDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PresetDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LutFilterDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation: the unlocked read serves every call after the first, and the
     * second null check inside the lock stops two threads that both saw null from each building an
     * instance. All DAO getters below follow this pattern and lock on this database object.
     */
    @Override
    public DynamicMaterialDao getDynamicMaterialDao() {
        if (dynamicMaterialDao != null) {
            return dynamicMaterialDao;
        } else {
            synchronized(this) {
                if(dynamicMaterialDao == null) {
                    dynamicMaterialDao = new DynamicMaterialDaoImpl(this);
                }
                return dynamicMaterialDao;
            }
        }
    }

    @Override
    public EffectPackageDao getEffectPackageDao() {
        if (effectPackageDao != null) {
            return effectPackageDao;
        } else {
            synchronized(this) {
                if(effectPackageDao == null) {
                    effectPackageDao = new EffectPackageDaoImpl(this);
                }
                return effectPackageDao;
            }
        }
    }

    @Override
    public OpsEffectPackageDao getOpsEffectPackageDao() {
        if (opsEffectPackageDao != null) {
            return opsEffectPackageDao;
        } else {
            synchronized(this) {
                if(opsEffectPackageDao == null) {
                    opsEffectPackageDao = new OpsEffectPackageDaoImpl(this);
                }
                return opsEffectPackageDao;
            }
        }
    }

    @Override
    public FontDao getFontDao() {
        if (fontDao != null) {
            return fontDao;
        } else {
            synchronized(this) {
                if(fontDao == null) {
                    fontDao = new FontDaoImpl(this);
                }
                return fontDao;
            }
        }
    }

    @Override
    public ParticleMaterialDao getParticleMaterialDao() {
        if (particleMaterialDao != null) {
            return particleMaterialDao;
        } else {
            synchronized(this) {
                if(particleMaterialDao == null) {
                    particleMaterialDao = new ParticleMaterialDaoImpl(this);
                }
                return particleMaterialDao;
            }
        }
    }

    @Override
    public ProjectDao getProjectDao() {
        if (projectDao != null) {
            return projectDao;
        } else {
            synchronized(this) {
                if(projectDao == null) {
                    projectDao = new ProjectDaoImpl(this);
                }
                return projectDao;
            }
        }
    }

    @Override
    public MediaResourceUriDao getMediaResourceUriDao() {
        if (mediaResourceUriDao != null) {
            return mediaResourceUriDao;
        } else {
            synchronized(this) {
                if(mediaResourceUriDao == null) {
                    mediaResourceUriDao = new MediaResourceUriDaoImpl(this);
                }
                return mediaResourceUriDao;
            }
        }
    }

    @Override
    public MediaResourceBriefDao getMediaResourceBriefDao() {
        if (mediaResourceBriefDao != null) {
            return mediaResourceBriefDao;
        } else {
            synchronized(this) {
                if(mediaResourceBriefDao == null) {
                    mediaResourceBriefDao = new MediaResourceBriefDaoImpl(this);
                }
                return mediaResourceBriefDao;
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                if(categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao;
            }
        }
    }

    @Override
    public ImportPresetDao getImportPresetDao() {
        if (importPresetDao != null) {
            return importPresetDao;
        } else {
            synchronized(this) {
                if(importPresetDao == null) {
                    importPresetDao = new ImportPresetDaoImpl(this);
                }
                return importPresetDao;
            }
        }
    }

    /**
     * PresetDaoImpl is imported from a different package than the other implementations, but it is
     * built and cached the same way.
     */
    @Override
    public PresetDao getPresetDao() {
        if (presetDao != null) {
            return presetDao;
        } else {
            synchronized(this) {
                if(presetDao == null) {
                    presetDao = new PresetDaoImpl(this);
                }
                return presetDao;
            }
        }
    }

    @Override
    public LutFilterDao getLutFilterDao() {
        if (lutFilterDao != null) {
            return lutFilterDao;
        } else {
            synchronized(this) {
                if(lutFilterDao == null) {
                    lutFilterDao = new LutFilterDaoImpl(this);
                }
                return lutFilterDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Room links these steps by their start and end versions, not by their order in the list;
        // for example, a version 3 file runs 3→4, then 4→6 because no listed step starts at 5,
        // then 6→7 and onward. The autoMigrationSpecs argument is not read.
        return Arrays.asList(new Migration[]{
                new EffectsDatabaseMigration(1, 2, 8),
                new EffectsDatabaseMigration(2, 3, 10),
                new EffectsDatabaseMigration(3, 4, 11),
                new EffectsDatabaseMigration(4, 6, 12),
                new EffectsDatabaseMigration(6, 7, 13),
                new EffectsDatabaseMigration(7, 8, 14),
                new EffectsDatabaseMigration(8, 9, 15),
                new EffectsDatabaseMigration(9, 10, 16),
                new EffectsDatabaseMigration(10, 11, 0),
                new ProjectsMigration11To12(),
                new EffectsDatabaseMigration(12, 13, 1),
                new EffectsDatabaseMigration(13, 14, 2),
                new EffectsDatabaseMigration(14, 15, 3),
                new EffectsDatabaseMigration(15, 16, 4),
                new EffectsDatabaseMigration(16, 17, 5),
                new EffectsDatabaseMigration(17, 18, 6),
                new EffectsDatabaseMigration(18, 19, 7),
                new MediaUriPrimaryKeyMigration19To20(),
                new VideoEndDatabaseMigration(0),
                new VideoEndDatabaseMigration(1),
                new EffectsDatabaseMigration(22, 23, 9)
        });
    }


    // The schema delegate lives in another package and cannot read RoomDatabase's protected
    // callback list, connection field or tracker setup itself; it goes through these.
    public static List<? extends RoomDatabase.Callback> getCallbacks(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    /**
     * Each getCallbacks variant returns the same mCallbacks list object itself, not a copy, so a
     * change made through any of them is seen through all of them and by Room.
     */
    public static List<? extends RoomDatabase.Callback> getCallbacksForDrop(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForDropCount(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreate(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateCheck(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateCount(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpen(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenCheck(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenCount(CyveviaDatabase_Impl db) {
        return db.mCallbacks;
    }

    /**
     * Only stores the given connection in mDatabase, the field RoomDatabase's own helpers read
     * from; it does not open or close anything.
     */
    public static void setDatabase(CyveviaDatabase_Impl db, SupportSQLiteDatabase connection) {
        db.mDatabase = connection;
    }

    /**
     * Runs RoomDatabase's internal tracker setup on the given connection, which prepares change
     * tracking for the tables registered in createInvalidationTracker.
     */
    public static void initInvalidationTracker(CyveviaDatabase_Impl db, SupportSQLiteDatabase connection) {
        db.internalInitInvalidationTracker(connection);
    }
}
