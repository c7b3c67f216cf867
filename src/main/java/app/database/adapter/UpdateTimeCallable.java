package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Writes last_visit_time of one project (updateTimestamp), through the DAO's shared statement.
 */
public final class UpdateTimeCallable implements Callable<Object> {
  public final ProjectDaoImpl dao;

  public final long time;

  public final String projectId;

  public UpdateTimeCallable(ProjectDaoImpl dao, long time, String projectId) {
    this.dao = dao;
    this.time = time;
    this.projectId = projectId;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement stmt = dao.sharedStatement19.acquire();
    final RoomDatabase db = dao.__db;
    stmt.bindLong(1, time);
    if (projectId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, projectId);
    }
    db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      db.endTransaction();
      dao.sharedStatement19.release(stmt);
    }
  }
}
