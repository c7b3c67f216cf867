/*
 * Runs one of two shared statements inside a transaction, with content at position 1 and name at
 * position 2. Variant 0 uses sharedStatement17 and returns the number of rows changed. Any other
 * variant uses sharedStatement20 and returns UnitValue.INSTANCE.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.common.UnitValue;

public final class UpdateStringsCallable implements Callable<Object> {
  // Selects which statement call() runs.
  public final int variant;

  public final ProjectDaoImpl dao;

  public final String content;

  public final String name;

  /**
   * The trailing id argument only selects the variant; it is not bound into either statement.
   */
  public UpdateStringsCallable(ProjectDaoImpl dao, String content, String name, int id) {
    this.variant = id;
    this.dao = dao;
    this.content = content;
    this.name = name;
  }

  @Override
  public final Object call() {
    switch(variant) {
      case 0:
        final SupportSQLiteStatement stmt = dao.sharedStatement17.acquire();
        final RoomDatabase db = dao.__db;
        int _argIndex = 1;
        stmt.bindString(_argIndex, content);
        _argIndex = 2;
        if(name == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, name);
        }
        db.beginTransaction();
        try {
          // executeUpdateDelete returns an int, which is boxed here so call() can return it as
          // Object.
          final Integer _result = stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          dao.sharedStatement17.release(stmt);
        }
      default:
        break;
    }
    final SupportSQLiteStatement stmt_1 = dao.sharedStatement20.acquire();
    final RoomDatabase db_1 = dao.__db;
    int _argIndex_1 = 1;
    // content and name are each bound as SQL NULL when they are null.
    if(content == null) {
      stmt_1.bindNull(_argIndex_1);
    } else {
      stmt_1.bindString(_argIndex_1, content);
    }
    _argIndex_1 = 2;
    if(name == null) {
      stmt_1.bindNull(_argIndex_1);
    } else {
      stmt_1.bindString(_argIndex_1, name);
    }
    db_1.beginTransaction();
    try {
      stmt_1.executeUpdateDelete();
      db_1.setTransactionSuccessful();
      return UnitValue.INSTANCE;
    } finally {
      db_1.endTransaction();
      // The statement is released after endTransaction in finally, so it goes back to the dao
      // whatever the outcome of the update.
      dao.sharedStatement20.release(stmt_1);
    }
  }
}
