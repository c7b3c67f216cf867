/*
 * Runs one of two shared statements inside a transaction, both with the same two arguments: type
 * bound as a long at position 1 and value as text, or NULL, at position 2. Variant 0 uses
 * sharedStatement25 and any other variant uses sharedStatement26. The affected-row count is
 * dropped and UnitValue.INSTANCE is returned.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.common.UnitValue;

public final class UpdateIntStringCallable implements Callable<Object> {
  // Selects which statement call() runs.
  public final int variant;

  public final ProjectDaoImpl dao;

  public final int type;

  public final String value;

  /**
   * The last parameter, id, becomes variant; it is never bound into the SQL.
   */
  public UpdateIntStringCallable(ProjectDaoImpl dao, int type, String value, int id) {
    this.variant = id;
    this.dao = dao;
    this.type = type;
    this.value = value;
  }

  @Override
  public final Object call() {
    switch(variant) {
      case 0:
        final SupportSQLiteStatement stmt = dao.sharedStatement25.acquire();
        final RoomDatabase db = dao.__db;
        int _argIndex = 1;
        stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if(value == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, value);
        }
        db.beginTransaction();
        try {
          // The row count returned here is ignored; callers learn only whether the call threw.
          stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return UnitValue.INSTANCE;
        } finally {
          db.endTransaction();
          dao.sharedStatement25.release(stmt);
        }
      default:
        break;
    }
    final SupportSQLiteStatement stmt_1 = dao.sharedStatement26.acquire();
    final RoomDatabase db_1 = dao.__db;
    int _argIndex_1 = 1;
    stmt_1.bindLong(_argIndex_1, type);
    _argIndex_1 = 2;
    if(value == null) {
      stmt_1.bindNull(_argIndex_1);
    } else {
      stmt_1.bindString(_argIndex_1, value);
    }
    db_1.beginTransaction();
    try {
      stmt_1.executeUpdateDelete();
      db_1.setTransactionSuccessful();
      return UnitValue.INSTANCE;
    } finally {
      db_1.endTransaction();
      // The statement is released in finally after the transaction ends, so sharedStatement26 gets
      // it back even after a failure.
      dao.sharedStatement26.release(stmt_1);
    }
  }
}
