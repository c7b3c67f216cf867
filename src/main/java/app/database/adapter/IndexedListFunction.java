/*
 * Wraps a bulk list write on ProjectDaoImpl as a Function1 whose single argument is the
 * Continuation, so the write can be handed to code that invokes it later. Kind 0 selects the
 * update path and any other kind the insert path.
 */
package app.database.adapter;

import java.util.List;

import us.renbenix.cyvevia.database.dao.ProjectDaoWrites;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class IndexedListFunction implements Function1 {

  /**
   * The same list is passed unchanged to whichever write kind selects.
   */
  public final List items;
  public final ProjectDaoImpl database;
  public final int kind;

  public IndexedListFunction(ProjectDaoImpl database, List items, int kind) {
    this.kind = kind;
    this.database = database;
    this.items = items;
  }

  /**
   * Kind 0 calls updateEntitiesByType and every other kind insertEntitiesByType; the argument
   * must be a Continuation or the cast throws.
   */
  @Override
  public final Object invoke(Object argument) {
    switch ((this.kind)) {
      case 0: {
        final ProjectDaoImpl dao = this.database;
        return ProjectDaoWrites.updateEntitiesByType(dao, items, (Continuation) argument);
      }
      default: {
        final ProjectDaoImpl dao = this.database;
        return ProjectDaoWrites.insertEntitiesByType(dao, items, (Continuation) argument);
      }
    }
  }
}
