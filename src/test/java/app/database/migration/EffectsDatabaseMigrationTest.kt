/*
 * Builds an unnamed SQLite database at version 8 with only the tables step 9 touches. It then runs
 * migration steps on that database directly and checks the resulting schema and data with raw SQL.
 * Step 9 must give existing fonts a category, let a font id repeat across categories, add an owner
 * column to projects and create an empty lut_filter table. The step to 16 must create mediaBrief
 * and survive being run a second time.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The database's schema steps run on Robolectric's SQLite and keep the stored fonts and
 * projects.
 */
@RunWith(RobolectricTestRunner::class)
class EffectsDatabaseMigrationTest {
    /**
     * The helper and its database are opened fresh before each test and closed after it.
     */
    private lateinit var helper: SupportSQLiteOpenHelper
    private lateinit var db: SupportSQLiteDatabase

    @Before
    fun open() {
        // A null name makes the helper open an in-memory database, so each test starts from
        // exactly the schema onCreate writes.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(8) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // the tables that step 9 changes, as they stood before it
                    db.execSQL("CREATE TABLE `fonts` (`id` TEXT NOT NULL, `font_name` TEXT NOT NULL, `font_path` TEXT NOT NULL, `font_type` INTEGER NOT NULL DEFAULT 0, `download_url` TEXT DEFAULT '', `font_icon` TEXT DEFAULT '', `is_vip` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE `projects` (`project_id` TEXT NOT NULL, `project_name` TEXT NOT NULL, PRIMARY KEY(`project_id`))")
                    db.execSQL("CREATE TABLE `project_effects` (`effect_id` TEXT NOT NULL, PRIMARY KEY(`effect_id`))")
                    db.execSQL("CREATE TABLE `template_projects` (`project_id` TEXT NOT NULL, PRIMARY KEY(`project_id`))")
                }

                // No upgrade runs through the helper; each test calls the migration itself on the
                // open database.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        helper = FrameworkSQLiteOpenHelperFactory().create(config)
        // Asking for the writable database is what runs onCreate, since the in-memory database
        // starts with no tables.
        db = helper.writableDatabase
    }

    @After
    fun close() = helper.close()

    @Test
    fun step9KeepsFontsUnderTheCompositeKey() {
        // download_url and font_icon are left out, so their column defaults apply.
        db.execSQL("INSERT INTO fonts (id, font_name, font_path, font_type, is_vip) VALUES ('f1', 'Serif', '/fonts/serif.ttf', 1, 1)")
        db.execSQL("INSERT INTO projects (project_id, project_name) VALUES ('p1', 'Trip')")

        EffectsDatabaseMigration(8, 9, 9).migrate(db)

        db.query("SELECT category_id, font_path, is_vip FROM fonts WHERE id = 'f1'").use {
            it.moveToFirst()
            // The existing row is expected to carry the literal category unknown, so step 9 must
            // fill the new key column for fonts already stored.
            assertEquals("unknown", it.getString(0))
            assertEquals("/fonts/serif.ttf", it.getString(1))
            assertEquals(1, it.getInt(2))
        }
        // the key is now (id, category_id): the same font id may stand once per category
        db.execSQL("INSERT INTO fonts (id, category_id, font_name, font_path) VALUES ('f1', 'c2', 'Serif', '/fonts/serif.ttf')")
        // The second insert succeeding and leaving two rows is what proves the old single-column
        // key is gone.
        db.query("SELECT COUNT(*) FROM fonts WHERE id = 'f1'").use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
        db.query("SELECT project_owner_info FROM projects WHERE project_id = 'p1'").use {
            it.moveToFirst()
            // Existing projects get no owner value, so the new column must be nullable with no
            // default.
            assertNull(it.getString(0))
        }
        // Counting rows fails if the table is missing, so a zero count shows step 9 created
        // lut_filter and left it empty.
        db.query("SELECT COUNT(*) FROM lut_filter").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun unknownStepCreatesMediaBriefOnceOnly() {
        // This runs on a database that holds only the version-8 tables.
        EffectsDatabaseMigration(15, 16, 16).migrate(db)
        db.execSQL("INSERT INTO mediaBrief (uri) VALUES ('content://media/1')")
        // Running the same step again, over a table that now holds a row, must neither fail nor
        // replace the table, as the single row read below shows.
        EffectsDatabaseMigration(15, 16, 16).migrate(db)
        db.query("SELECT type, width, frame_rate FROM mediaBrief").use {
            it.moveToFirst()
            // The insert gave only uri, so each 1 read back for type, width and frame_rate is a
            // column default.
            assertEquals(1, it.getInt(0))
            assertEquals(1, it.getInt(1))
            assertEquals(1.0, it.getDouble(2), 0.0)
            assertEquals(1, it.count)
        }
    }
}
