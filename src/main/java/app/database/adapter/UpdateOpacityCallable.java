/*
 * Runs sharedStatement24 inside a transaction, binding opacity as a double at position 1 and
 * layer_id at position 2, and returns UnitValue.INSTANCE.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.common.UnitValue;

public final class UpdateOpacityCallable implements Callable<Object> {
  public final ProjectDaoImpl dao;

  public final float opacity;

  public final String layer_id;

  public UpdateOpacityCallable(ProjectDaoImpl dao, float opacity, String layer_id) {
    this.dao = dao;
    this.opacity = opacity;
    this.layer_id = layer_id;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement stmt = dao.sharedStatement24.acquire();
    final RoomDatabase db = dao.__db;
    int _argIndex = 1;
    stmt.bindDouble(_argIndex, opacity);
    _argIndex = 2;
    // A null layer_id is bound as SQL NULL rather than passed to bindString.
    if(layer_id == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, layer_id);
    }
    db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return UnitValue.INSTANCE;
    } finally {
      db.endTransaction();
      // The statement goes back to the dao's shared slot in finally, after the transaction ends,
      // even if the update throws.
      dao.sharedStatement24.release(stmt);
    }
  }
}
