/*
 * Runs sharedStatement15 once inside a transaction, with three bound values (id, value and name),
 * and returns how many rows it changed.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateFloatStringCallable implements Callable<Integer> {
  public final ProjectDaoImpl dao;

  public final int id;

  public final float value;

  public final String name;

  public UpdateFloatStringCallable(ProjectDaoImpl dao, int id, float value, String name) {
    this.dao = dao;
    this.id = id;
    this.value = value;
    this.name = name;
  }

  @Override
  public final Integer call() {
    final SupportSQLiteStatement stmt = dao.sharedStatement15.acquire();
    final RoomDatabase db = dao.__db;
    int _argIndex = 1;
    // Placeholders are filled by position: id as a long at 1, the float widened to double at 2,
    // and name at 3, or SQL NULL when name is null.
    stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    stmt.bindDouble(_argIndex, value);
    _argIndex = 3;
    if(name == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, name);
    }
    db.beginTransaction();
    try {
      final Integer _result = stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // The release comes after endTransaction and inside finally, so the shared statement is
      // handed back even when the update fails.
      dao.sharedStatement15.release(stmt);
    }
  }
}
