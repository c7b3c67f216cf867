/*
 * Wraps a helper's post-migration routine in a Room migration whose version range is fixed by
 * step: a step of 1 registers 21 to 22, and any other value registers 20 to 21.
 */
package app.database.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;

import org.json.JSONException;

import us.renbenix.cyvevia.database.migration.DatabaseVideoEndMigration;

public final class VideoEndDatabaseMigration extends Migration {

    public VideoEndDatabaseMigration(int step) {
        super(step == 1 ? 21 : 20, step == 1 ? 22 : 21);
        this.step = step;
        videoEndMigration = new DatabaseVideoEndMigration();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Both branches call the same routine, so step changes only the version range.
        switch (step) {
            case 0:
                videoEndMigration.onPostMigrate(db);
                break;
            default:
                videoEndMigration.onPostMigrate(db);
                break;
        }
    }

    public final DatabaseVideoEndMigration videoEndMigration;
    public final int step;
}
