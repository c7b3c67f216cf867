/*
 * Supplies one of thirteen fixed SQL strings for a shared Room statement, picked by queryIndex.
 * Indexes 0 to 11 delete composition, track, layer, effect, effect property, particle property or
 * keyframe rows by their id, project or parent, and index 4 updates a layer's transform; every
 * other index yields the layer content update.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProjectDeleteStatement extends SharedSQLiteStatement {
  // Selects which SQL statement this instance provides.
  public final int queryIndex;

  /**
   * queryIndex is fixed for the life of the instance, so the statement the base class builds from
   * createQuery always matches the same SQL.
   */
  public ProjectDeleteStatement(RoomDatabase database, int queryIndex) {
    super(database);
    this.queryIndex = queryIndex;
  }

  @Override
  public final String createQuery() {
    switch (queryIndex) {
      case 0: {
        final String query = "DELETE FROM project_compositions WHERE composition_id = ?";
        return query;
      }
      case 1: {
        final String query = "DELETE FROM project_compositions WHERE project_id = ?";
        return query;
      }
      case 2: {
        final String query = "DELETE FROM project_tracks WHERE track_id = ?";
        return query;
      }
      case 3: {
        // The parentheses around ? make no difference in SQL; the statement still takes one bound
        // value, the project id.
        final String query = "DELETE FROM project_tracks WHERE project_id = (?)";
        return query;
      }
      case 4: {
        final String query = "UPDATE project_layers SET transform = ? WHERE layer_id = ?";
        return query;
      }
      case 5: {
        final String query = "DELETE FROM project_layers WHERE layer_id = ?";
        return query;
      }
      case 6: {
        final String query = "DELETE FROM project_layers WHERE project_id = ?";
        return query;
      }
      case 7: {
        final String query = "DELETE FROM project_effects WHERE project_id = ?";
        return query;
      }
      case 8: {
        final String query = "DELETE FROM project_effect_properties WHERE project_id = (?)";
        return query;
      }
      case 9: {
        final String query = "DELETE FROM project_particle_properties WHERE project_id = (?)";
        return query;
      }
      case 10: {
        final String query = "DELETE FROM project_keyframes WHERE parent_id = (?)";
        return query;
      }
      case 11: {
        final String query = "DELETE FROM project_keyframes WHERE project_id = (?)";
        return query;
      }
      // This branch is reached for 12 and for any out-of-range index, negative ones included; it
      // binds content first, then layer_id.
      default: {
        final String query = "UPDATE project_layers SET content=? WHERE layer_id = (?)";
        return query;
      }
    }
  }
}
