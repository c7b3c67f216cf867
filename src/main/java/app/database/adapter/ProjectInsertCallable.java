/*
 * Runs one write on a project entity inside a database transaction and reports its result. Variant
 * 0 inserts the entity and returns the new row id; any other variant hands the entity to the
 * delete-or-update adapter and returns UnitValue.INSTANCE.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.common.UnitValue;
import app.data.entity.ProjectEntity;

public final class ProjectInsertCallable implements Callable<Object> {
  // Selects which operation call() performs.
  public final int variant;

  public final ProjectDaoImpl dao;

  public final ProjectEntity entity;

  public ProjectInsertCallable(ProjectDaoImpl dao, ProjectEntity entity, int id) {
    this.variant = id;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object call() {
    switch(variant) {
      case 0:
        final RoomDatabase db = dao.__db;
        db.beginTransaction();
        try {
          final long _result = dao.convertingInsertAdapter3.insertAndReturnId(entity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      default:
        break;
    }
    final RoomDatabase db_1 = dao.__db;
    db_1.beginTransaction();
    try {
      dao.convertingDeleteOrUpdateAdapter0.handle(entity);
      db_1.setTransactionSuccessful();
      return UnitValue.INSTANCE;
    } finally {
      db_1.endTransaction();
    }
  }
}
