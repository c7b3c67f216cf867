/*
 * Runs one of eleven single-parameter SQL updates held by ProjectDaoImpl, selected by kind, and
 * returns how many rows it changed. Every branch follows the same order: acquire the shared
 * statement, bind value to parameter 1 as text or as SQL NULL when it is null, and begin a
 * transaction. It then executes, marks the transaction successful, and in finally ends the
 * transaction and releases the statement. Kinds 0 to 9 each name a statement; kind 10 and any
 * other value, including negatives, use extraSharedStatement11.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class StringUpdateCallable implements Callable<Object> {

  public final ProjectDaoImpl database;
  /**
   * Bound as the statement's only parameter; may be null.
   */
  public final String value;
  // Selects which statement call() runs.
  public final int kind;

  public StringUpdateCallable(ProjectDaoImpl database, String value, int kind) {
    this.kind = kind;
    this.database = database;
    this.value = value;
  }

  @Override
  public final Object call() {
    // Dispatch is on the int kind fixed at construction, so one instance always runs the same
    // statement.
    switch ((this.kind)) {
      case 0: {
        // Kind 0 targets sharedStatement16; the later cases differ from this one only in the
        // statement field they read.
        SharedSQLiteStatement sharedStatement = database.sharedStatement16;
        RoomDatabase db = database.__db;
        // acquire hands out the statement the shared holder keeps, so it must be released on every
        // path, which the finally below ensures.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        // A null value binds SQL NULL, so a null argument still reaches the update.
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        // The transaction is opened only after binding, since binding touches the statement and
        // not the database.
        db.beginTransaction();

        Integer result;
        try {
          // executeUpdateDelete gives the number of rows changed, boxed to Integer; an update
          // matching three rows returns 3, and one matching none returns 0.
          result = statement.executeUpdateDelete();
          // Reached only when the update does not throw; otherwise endTransaction rolls it back
          // and the exception propagates out of call.
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          // The statement is released after the transaction ends, on success and on failure alike.
          sharedStatement.release(statement);
        }

        return result;
      }
      case 1: {
        // Kind 1 uses sharedStatement18 with the same steps as kind 0.
        SharedSQLiteStatement sharedStatement = database.sharedStatement18;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

        Integer result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 2: {
        // Kind 2 uses extraSharedStatement0, with the same null handling and transaction steps as
        // kind 0.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement0;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

        Integer result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 3: {
        // Kind 3 uses extraSharedStatement1 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement1;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

          Integer  result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 4: {
        // Kind 4 uses extraSharedStatement3 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement3;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

          Integer result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 5: {
        // Kind 5 uses extraSharedStatement6 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement6;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

          Integer  result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 6: {
        // Kind 6 uses extraSharedStatement7 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement7;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

        Integer result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 7: {
        // Kind 7 uses extraSharedStatement8 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement8;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

          Integer result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 8: {
        // Kind 8 uses extraSharedStatement9 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement9;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

          Integer result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 9: {
        // Kind 9 uses extraSharedStatement10 and likewise returns the changed-row count.
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement10;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

          Integer  result;
        try {
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      // Kind 10 and every value outside 0 to 9 fall through to extraSharedStatement11.
      default: {
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement11;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String arg = value;
        if (arg == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, arg);
        }

        db.beginTransaction();

        Integer result;
          try {
            result = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
          } finally {
            db.endTransaction();
            sharedStatement.release(statement);
          }

        // As in every branch, the row count is returned only after the transaction has ended and
        // the statement is released.
        return result;
      }
    }
  }
}
