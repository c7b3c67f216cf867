/*
 * Runs one of three prepared SQL updates owned by a ProjectDaoImpl, chosen by kind, binding flag
 * as parameter 1 and value as parameter 2. Each branch follows the same order: acquire the shared
 * statement, bind, open a transaction, execute, and mark it successful. In a finally block it then
 * ends the transaction and releases the statement so later callers can reuse it. Kind 0 returns
 * the affected row count, while kind 1 and every other kind return UnitValue.INSTANCE.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.common.UnitValue;

public final class BooleanStringUpdateCallable implements Callable<Object> {

  public final ProjectDaoImpl database;
  public final boolean flag;
  public final String value;
  // Selects which statement call() runs.
  public final int kind;

  public BooleanStringUpdateCallable(ProjectDaoImpl database, boolean flag, String value, int kind) {
    this.kind = kind;
    this.database = database;
    this.flag = flag;
    this.value = value;
  }

  @Override
  public final Object call() {
    switch ((this.kind)) {
      case 0: {
        SharedSQLiteStatement sharedStatement = database.sharedStatement22;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for false.
        statement.bindLong(1, (long)(flag ? 1 : 0));
        // This branch binds value directly, without the null check the other two branches use.
        statement.bindString(2, value);
        db.beginTransaction();
        Integer result;
        try {
          result = statement.executeUpdateDelete();
          // Reached only when the update does not throw; otherwise endTransaction in finally rolls
          // the change back.
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        // The Integer is the number of rows the update changed, for example 0 when no row matched.
        return result;
      }
      case 1: {
        SharedSQLiteStatement sharedStatement = database.sharedStatement27;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, (long)(flag ? 1 : 0));
        String arg = value;
        // A null value binds SQL NULL, so the update still runs with a null second parameter.
        if (arg == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, arg);
        }

        db.beginTransaction();

        Object unit;
        try {
          statement.executeUpdateDelete();
          db.setTransactionSuccessful();
          unit = UnitValue.INSTANCE;
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return unit;
      }
      // Any kind other than 0 and 1 lands here.
      default: {
        SharedSQLiteStatement sharedStatement = database.sharedStatement29;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, (long)(flag ? 1 : 0));
        String arg = value;
        if (arg == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, arg);
        }

        db.beginTransaction();

        Object unit;
          try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            unit = UnitValue.INSTANCE;
          } finally {
            db.endTransaction();
            sharedStatement.release(statement);
          }

        return unit;
      }
    }
  }
}
