/*
 * Runs one batch write on the project DAO's database, with taskId choosing the Room adapter or SQL
 * and items holding the rows or ids. Ids 10 to 21, and any id not listed, pass the list to a
 * delete-or-update adapter and return the changed-row count. Ids 2 to 8 insert and return the new
 * row ids, while id 9 inserts and returns Unit. Ids 0 and 1 build a DELETE ... IN statement with
 * one placeholder per item. Each write is marked successful only after it returns, so a thrown
 * exception leaves the transaction uncommitted.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ProjectWriteTask implements Callable<Object> {
  /**
   * The list is raw and its element type depends on taskId. It holds entities for the adapter
   * branches and ids for 0 and 1, where each element is cast to String.
   */
  public final List items;

  public final int taskId;

  public final ProjectDaoImpl dao;

  public ProjectWriteTask(ProjectDaoImpl dao, List items, int taskId) {
    this.taskId = taskId;
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Object call() {
    // Cases are listed from highest to lowest. The default branch covers any id above 21 or below
    // 0 and uses convertingDeleteOrUpdateAdapter4.
    switch (this.taskId) {
      default:
        this.dao.__db.beginTransaction();
        try {
          // handleMultiple applies the adapter to each item and sums the rows affected. For
          // example, three items that each match one row give 3, and an item matching nothing adds
          // 0.
          int i = this.dao.convertingDeleteOrUpdateAdapter4.handleMultiple(this.items);
          // Without this call, endTransaction would discard the work. The call is skipped when the
          // adapter throws, so a failing item also undoes the items before it in the batch.
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          // Runs after the return value is computed, so the count is returned only once the
          // transaction has closed.
          this.dao.__db.endTransaction();
        }
      case 21:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.convertingDeleteOrUpdateAdapter3.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 20:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter15.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 19:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.convertingDeleteOrUpdateAdapter2.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 18:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.convertingDeleteOrUpdateAdapter1.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 17:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter14.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 16:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter12.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 15:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter11.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 14:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter10.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 13:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter9.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 12:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter8.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 11:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter7.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 10:
        this.dao.__db.beginTransaction();
        try {
          int i = this.dao.deleteOrUpdateAdapter6.handleMultiple(this.items);
          this.dao.__db.setTransactionSuccessful();
          return Integer.valueOf(i);
        } finally {
          this.dao.__db.endTransaction();
        }
      case 9:
        this.dao.__db.beginTransaction();
        try {
          // Uses the same adapter as id 8, but insert() returns nothing, so the branch returns
          // Unit.INSTANCE after the transaction closes.
          this.dao.convertingInsertAdapter2.insert(this.items);
          this.dao.__db.setTransactionSuccessful();
        } finally {
          this.dao.__db.endTransaction();
        }
        return Unit.INSTANCE;
      case 8:
        this.dao.__db.beginTransaction();
        try {
          // insertAndReturnIdsList gives one row id per item, in the order of the list.
          List list = this.dao.convertingInsertAdapter2.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 7:
        this.dao.__db.beginTransaction();
        try {
          List list = this.dao.convertingInsertAdapter1.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 6:
        this.dao.__db.beginTransaction();
        try {
          List list = this.dao.convertingInsertAdapter0.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 5:
        this.dao.__db.beginTransaction();
        try {
          List list = this.dao.insertAdapter17.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 4:
        this.dao.__db.beginTransaction();
        try {
          List list = this.dao.convertingInsertAdapter6.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 3:
        this.dao.__db.beginTransaction();
        try {
          List list = this.dao.convertingInsertAdapter5.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 2:
        this.dao.__db.beginTransaction();
        try {
          List list = this.dao.insertAdapter16.insertAndReturnIdsList(this.items);
          this.dao.__db.setTransactionSuccessful();
          return list;
        } finally {
          this.dao.__db.endTransaction();
        }
      case 1: {
        // The SQL is built here because the number of placeholders depends on the list size. For
        // example, three ids give "DELETE FROM project_layers WHERE layer_id in (?,?,?)".
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM project_layers WHERE layer_id in (");
        List ids = this.items;
        // An empty list appends no placeholders, which produces "in ()" with nothing bound.
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        RoomDatabase db = this.dao.__db;
        // The statement is compiled and bound before the transaction begins; only its execution
        // runs inside the transaction.
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // bind arguments start at index 1
        int argIndex = 1;
        for (String id : (List<String>) ids) {
          // A null element is bound as SQL NULL, and NULL never tests equal in an IN list, so that
          // entry deletes no row.
          if (id == null) {
            statement.bindNull(argIndex);
          } else {
            statement.bindString(argIndex, id);
          }
          argIndex++;
        }
        db.beginTransaction();
        Integer deleted;
        try {
          // executeUpdateDelete returns the number of deleted rows as an int, which is boxed into
          // the returned Integer.
          deleted = statement.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        return deleted;
      }
      case 0:
        // Breaks out of the switch so that the track deletion after it runs. Every other case
        // returns or throws inside the switch.
        break;
    }
    // Uses the same construction as id 1, but against project_tracks and track_id. For example,
    // two ids give "in (?,?)" with the ids bound at 1 and 2.
    StringBuilder builder = StringUtil.newStringBuilder();
    builder.append("DELETE FROM project_tracks WHERE track_id in (");
    List ids = this.items;
    StringUtil.appendPlaceholders(builder, ids.size());
    String sql = builder.append(")").toString();
    RoomDatabase db = this.dao.__db;
    SupportSQLiteStatement statement = db.compileStatement(sql);
    // bind arguments start at index 1
    int argIndex = 1;
    for (String id : (List<String>) ids) {
      if (id == null) {
        statement.bindNull(argIndex);
      } else {
        statement.bindString(argIndex, id);
      }
      argIndex++;
    }
    // The transaction wraps only the single execution, so a failed delete leaves nothing committed
    // and the exception propagates.
    db.beginTransaction();
    Integer deleted;
    try {
      deleted = statement.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return deleted;
  }
}
