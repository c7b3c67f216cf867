/*
 * Runs one write on a template project entity inside a transaction, with variant choosing the
 * adapter. Variants 0 and 1 insert through two different insert adapters and return the new row
 * id. Any other variant passes the entity to the delete-or-update adapter and returns
 * UnitValue.INSTANCE.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.common.UnitValue;
import app.data.entity.TemplateProjectEntity;

public final class TemplateProjectCallable implements Callable<Object> {
  // Selects which operation call() performs.
  public final int variant;

  public final ProjectDaoImpl dao;

  public final TemplateProjectEntity entity;

  public TemplateProjectCallable(ProjectDaoImpl dao, TemplateProjectEntity entity, int id) {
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
          final long _result = dao.insertAdapter13.insertAndReturnId(entity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      // Same steps as case 0, but through insertAdapter14. Case 0 either returns or throws inside
      // its own try, so control never falls through into this case.
      case 1:
        final RoomDatabase db_1 = dao.__db;
        db_1.beginTransaction();
        try {
          final long _result = dao.insertAdapter14.insertAndReturnId(entity);
          db_1.setTransactionSuccessful();
          return _result;
        } finally {
          db_1.endTransaction();
        }
      default:
        break;
    }
    final RoomDatabase db_2 = dao.__db;
    db_2.beginTransaction();
    try {
      dao.deleteOrUpdateAdapter13.handle(entity);
      db_2.setTransactionSuccessful();
      return UnitValue.INSTANCE;
    } finally {
      db_2.endTransaction();
    }
  }
}
