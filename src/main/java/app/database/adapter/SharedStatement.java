/*
 * Maps queryIndex to one of thirty fixed SQL strings used as shared, reusable statements. They
 * cover deletions from library tables such as categories, effects, fonts, LUT filters, media,
 * particles and presets, and single-column updates of projects, template projects and layers. Room
 * calls createQuery when it needs to compile the statement, and every acquire of the same instance
 * reuses that SQL, so the index fixes the statement for the instance's lifetime.
 */
package app.database.adapter;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedStatement extends SharedSQLiteStatement {
  // Selects which SQL statement this instance provides.
  public final int queryIndex;

  /**
   * queryIndex must match the placeholders callers bind. For example, index 10 needs two values,
   * uri then version, while index 2 needs none.
   */
  public SharedStatement(RoomDatabase database, int queryIndex) {
    super(database);
    this.queryIndex = queryIndex;
  }

  @Override
  public final String createQuery() {
    switch (queryIndex) {
      case 0: {
        final String query = "DELETE FROM module_category where type = ?";
        return query;
      }
      case 1: {
        final String query = "DELETE FROM material_lib_res where type = ?";
        return query;
      }
      case 2: {
        // Cases 2 and 6 have no placeholder and clear their whole table, so nothing is to be bound
        // for them.
        final String query = "DELETE FROM effects";
        return query;
      }
      case 3: {
        final String query = "DELETE FROM effects WHERE type = ?";
        return query;
      }
      case 4: {
        // This query takes no placeholder. It removes only fonts with font_type 1 whose
        // download_url differs from the empty string; a row with a NULL download_url fails the !=
        // test in SQL and stays.
        final String query = "DELETE FROM fonts where font_type = 1 AND download_url != ''";
        return query;
      }
      case 5: {
        final String query = "DELETE FROM import_preset_entity WHERE id = ?";
        return query;
      }
      case 6: {
        final String query = "DELETE FROM lut_filter";
        return query;
      }
      case 7: {
        final String query = "DELETE FROM lut_filter WHERE filterKey = ?";
        return query;
      }
      case 8: {
        final String query = "DELETE FROM mediaBrief WHERE uri = ?";
        return query;
      }
      case 9: {
        final String query = "DELETE FROM mediaUris WHERE uri = ?";
        return query;
      }
      case 10: {
        final String query = "DELETE FROM mediaUris WHERE uri = ? AND version = ?";
        return query;
      }
      case 11: {
        final String query = "DELETE FROM effect_package WHERE type = ?";
        return query;
      }
      case 12: {
        final String query = "DELETE FROM effect_package WHERE type = ? AND effect_key = ?";
        return query;
      }
      case 13: {
        final String query = "DELETE FROM particle_res where type = ?";
        return query;
      }
      case 14: {
        final String query = "DELETE FROM preset_entity WHERE id = ?";
        return query;
      }
      case 15: {
        // Three placeholders, in order: blend mode, opacity, layer id.
        final String query = "UPDATE project_layers SET blend_mode = ?, opacity = ? WHERE layer_id = ?";
        return query;
      }
      case 16: {
        final String query = "DELETE FROM projects WHERE project_id = ?";
        return query;
      }
      case 17: {
        // Besides setting user_id from the first bound value, this blanks author on the same row.
        final String query = "UPDATE template_projects SET user_id = ?, author = '' WHERE project_id = ?";
        return query;
      }
      case 18: {
        final String query = "DELETE FROM template_projects WHERE project_id = ?";
        return query;
      }
      case 19: {
        // Cases 19 to 28 share one shape: the new column value is bound first and the project id
        // second.
        final String query = "UPDATE projects SET last_visit_time = ? WHERE project_id = ?";
        return query;
      }
      case 20: {
        final String query = "UPDATE projects SET cover_url = ? WHERE project_id = ?";
        return query;
      }
      case 21: {
        final String query = "UPDATE projects SET frame_labels = ? WHERE project_id = ?";
        return query;
      }
      case 22: {
        final String query = "UPDATE projects SET show_grid = ? WHERE project_id = ?";
        return query;
      }
      case 23: {
        final String query = "UPDATE projects SET project_owner_info = ? WHERE project_id = ?";
        return query;
      }
      case 24: {
        final String query = "UPDATE projects SET preview_level = ? WHERE project_id = ?";
        return query;
      }
      case 25: {
        final String query = "UPDATE projects SET empty_object_name_serial = ? WHERE project_id = ?";
        return query;
      }
      case 26: {
        final String query = "UPDATE projects SET camera_name_serial = ? WHERE project_id = ?";
        return query;
      }
      case 27: {
        final String query = "UPDATE projects SET is_enabled_reward_video = ? WHERE project_id = ?";
        return query;
      }
      case 28: {
        final String query = "UPDATE projects SET tried_feature_key = ? WHERE project_id = ?";
        return query;
      }
      // This covers 29 and every index outside 0 to 28; it binds the prerender flag first, then
      // layer_id.
      default: {
        final String query = "UPDATE project_layers SET enable_prerender = ? WHERE layer_id = ?";
        return query;
      }
    }
  }
}
