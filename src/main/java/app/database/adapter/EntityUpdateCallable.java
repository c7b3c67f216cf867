/*
 * Serializes one entity to a JSON string with a converter held by ProjectDaoImpl and writes it
 * through one of three shared update statements, with key as the second parameter. Kind decides
 * both the statement and the cast applied to entity: 0 expects a TransformEntity, 1 a
 * FrameLabelInfo, and any other value a ProjectOwner. A mismatch throws ClassCastException before
 * any transaction opens. The update runs inside a transaction, and a finally block ends it and
 * releases the statement. Kind 0 returns the changed-row count, the others UnitValue.INSTANCE.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renbenix.cyvevia.model.domain.FrameLabelInfo;
import com.renbenix.cyvevia.model.domain.ProjectOwner;

import java.util.concurrent.Callable;

import app.common.UnitValue;
import us.renbenix.cyvevia.database.model.TransformEntity;

public final class EntityUpdateCallable implements Callable<Object> {

  public final Object entity;
  public final ProjectDaoImpl database;
  public final String key;
  // Selects which statement call() runs.
  public final int kind;

  public EntityUpdateCallable(ProjectDaoImpl database, Object entity, String key, int kind) {
    this.kind = kind;
    this.database = database;
    this.entity = entity;
    this.key = key;
  }

  @Override
  public final Object call() {
     // Shared by the two branches that return UnitValue.INSTANCE; it is assigned only after the
     // update has succeeded.
     Object unit;
    switch ((this.kind)) {
      case 0: {
        SharedSQLiteStatement sharedStatement = database.extraSharedStatement4;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Parameter 1 holds the JSON text the converter produces for the transform.
        statement.bindString(1, database.transformConverter.transformToJson((TransformEntity)entity));
        String arg = key;
        // A null key binds SQL NULL rather than a string; all three branches do this.
        if (arg == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, arg);
        }

        db.beginTransaction();

        Object result;
        try {
          // If the update throws, setTransactionSuccessful is skipped and endTransaction in
          // finally rolls the change back.
          result = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          sharedStatement.release(statement);
        }

        return result;
      }
      case 1: {
        SharedSQLiteStatement sharedStatement = database.sharedStatement21;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, database.frameLabelConverter.frameLabelToJson((FrameLabelInfo)entity));
        String arg = key;
        if (arg == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, arg);
        }

        db.beginTransaction();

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
      // Kind 2 and any other unmatched value use the owner statement.
      default: {
        SharedSQLiteStatement sharedStatement = database.sharedStatement23;
        RoomDatabase db = database.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, database.ownerConverter.serializeProjectOwner((ProjectOwner)entity));
        String arg = key;
        if (arg == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, arg);
        }

        db.beginTransaction();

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
