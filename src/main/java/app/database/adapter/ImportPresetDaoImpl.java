/*
 * Gives suspend-style access to the import_preset_entity table. Each write passes its argument to
 * a DaoCallable and runs it through CoroutinesRoom.execute inside a transaction, while
 * observeImportPresets hands its query to a Flow.
 */
package app.database.adapter;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.EntityFlag;
import app.data.entity.ImportPresetEntity;

import kotlin.coroutines.Continuation;



import kotlinx.coroutines.flow.Flow;

import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;
import us.renbenix.cyvevia.database.dao.ImportPresetDao;

public final class ImportPresetDaoImpl implements ImportPresetDao {
    public final CyveviaDatabase_Impl database;
    public final GenericInsertionAdapter insertionAdapter;
    public final MultiEntityDeletionOrUpdateAdapter updateAdapter;
    public final SharedStatement deleteStatement;

    /**
     * Builds each helper once around the database passed in.
     */
    public ImportPresetDaoImpl(CyveviaDatabase_Impl cyveviaDatabase_Impl) {
        this.database = cyveviaDatabase_Impl;
        this.insertionAdapter = new GenericInsertionAdapter(cyveviaDatabase_Impl, 4);
        this.updateAdapter = new MultiEntityDeletionOrUpdateAdapter(cyveviaDatabase_Impl, 3);
        this.deleteStatement = new SharedStatement(cyveviaDatabase_Impl, 5);
    }

    @Override
    public final Object insertImportPreset(ImportPresetEntity importPresetEntity, Continuation continuation) {
        // The true flag runs the callable inside a transaction, and because execute may suspend,
        // the returned Object follows Kotlin's suspend calling convention.
        return CoroutinesRoom.execute(this.database, true, new DaoCallable(8, this, importPresetEntity), continuation);
    }

    @Override
    public final Flow observeImportPresets() {
        // Newest created_time first; the Flow re-invokes its callable in a transaction whenever
        // import_preset_entity changes.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM import_preset_entity ORDER BY created_time DESC", 0);
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"import_preset_entity"}, new DaoCallable(7, this, acquire));
    }

    @Override
    public final Object deleteImportPreset(String id, Continuation continuation) {
        // The delete by id also runs in a transaction, and its result comes back through the
        // continuation.
        return CoroutinesRoom.execute(this.database, true, new DaoCallable(10, this, id), continuation);
    }

    @Override
    public final Object updateImportPreset(EntityFlag entityFlag, Continuation continuation) {
        // Takes an EntityFlag rather than an ImportPresetEntity, and passes that object to the
        // callable.
        return CoroutinesRoom.execute(this.database, true, new DaoCallable(9, this, entityFlag), continuation);
    }
}
