/*
 * Rebuilds mediaUris for the 19 to 20 schema step so that uri and version together form the
 * primary key, then runs a post-migrate hook on the rebuilt table.
 */
package us.renbenix.cyvevia.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;

import org.json.JSONException;

public final class MediaUriPrimaryKeyMigration19To20 extends Migration {
    public final CyveviaDatabase.DatabaseMediaUriPrimaryKeyMigration primaryKeyMigration = new CyveviaDatabase.DatabaseMediaUriPrimaryKeyMigration();
    public MediaUriPrimaryKeyMigration19To20() {
        super(19, 20);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // The copy must come before the drop; two old rows sharing the same uri and version would
        // clash under the new key and abort the copy.
        com.huawei.hms.activity.ActivityUtils.execAll(db,
                "CREATE TABLE IF NOT EXISTS `_new_mediaUris` (`uri` TEXT NOT NULL, `media_id` TEXT NOT NULL, `related_id` TEXT DEFAULT '', `version` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uri`, `version`))",
                "INSERT INTO `_new_mediaUris` (`uri`,`media_id`,`related_id`,`version`) SELECT `uri`,`media_id`,`related_id`,`version` FROM `mediaUris`",
                "DROP TABLE `mediaUris`",
                "ALTER TABLE `_new_mediaUris` RENAME TO `mediaUris`"
        );
        // This runs after the rename, so the hook sees the final mediaUris table.
        this.primaryKeyMigration.onPostMigrate(db);
    }
}
