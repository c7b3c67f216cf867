/*
 * Runs one prepared Room query against the project DAO's database and turns the cursor rows into
 * entities, with taskId choosing the row shape. Id 0 reads a list of ProjectEntity and decodes two
 * JSON text columns through the DAO's Moshi-based converters. Id 1 reads a list of
 * TemplateProjectEntity. Any other id reads at most one ProjectUnlockEntity. call() never releases
 * the query; finalize() does, so the query must stay unreleased until the task is collected.
 */
package app.database.adapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renbenix.cyvevia.model.domain.FrameLabelInfo;
import com.renbenix.cyvevia.model.domain.ProjectOwner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.entity.ProjectEntity;
import app.data.entity.ProjectUnlockEntity;
import app.data.entity.TemplateProjectEntity;
import us.renbenix.cyvevia.database.CyveviaDatabase_Impl;

public final class ProjectQueryTask implements Callable<Object> {
  /**
   * Chooses the branch in both call() and finalize(): 0 for project rows, 1 for template rows, and
   * any other value for the single unlock row.
   */
  public final int taskId;

  public final ProjectDaoImpl dao;

  /**
   * Arrives with its SQL and arguments already bound. The column names looked up below must all
   * appear in what it selects, or the lookup throws.
   */
  public final RoomSQLiteQuery query;

  public ProjectQueryTask(ProjectDaoImpl dao, RoomSQLiteQuery query, int taskId) {
    this.taskId = taskId;
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final void finalize() {
    // All three branches release the query the same way, so the outcome does not depend on taskId.
    // Room's query object is released only here, when the task is finalized.
    switch (this.taskId) {
      default:
        this.query.release();
        return;
      case 0:
        this.query.release();
        return;
      case 1:
        this.query.release();
        return;
    }
  }

  @Override
  public final Object call() throws IOException {
    // The default branch handles every taskId other than 0 and 1, including negative values.
    switch (this.taskId) {
      default: {
        CyveviaDatabase_Impl db = this.dao.__db;
        RoomSQLiteQuery query = this.query;
        String projectId = null;
        ProjectUnlockEntity result = null;
        // Passes false for copying and no cancellation signal, so the cursor is read as the
        // database returns it.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
          // getColumnIndexOrThrow throws when the query lacks the column. The finally block still
          // closes the cursor in that case.
          int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_id");
          int juiceAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "juice_amount");
          // Only the first row is read and any further rows are ignored. With no rows, result
          // stays null, so a query that matches nothing returns null rather than an entity.
          if (cursor.moveToFirst()) {
            if (!cursor.isNull(projectIdIndex)) {
              projectId = cursor.getString(projectIdIndex);
            }
            // juice_amount has no null check and is always read as an int. Only project_id can
            // come back null.
            int juiceAmount = cursor.getInt(juiceAmountIndex);
            result = new ProjectUnlockEntity(projectId, juiceAmount);
          }
        } finally {
          cursor.close();
        }
        return result;
      }
      case 0: {
        ProjectDaoImpl dao = this.dao;
        // Uses the same database as the default branch, but keeps dao in a local because its
        // converters are needed inside the row loop.
        Cursor cursor = DBUtil.query(dao.__db, this.query, false, null);
        ArrayList<ProjectEntity> list;
        try {
          int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_id");
          int projectNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_name");
          int projectVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_version");
          int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
          int lastVisitTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_visit_time");
          int exportResolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "export_resolution");
          int aspectRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aspect_ratio");
          int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
          int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
          int frameRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frame_rate");
          int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
          int frameCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frame_count");
          int frameLabelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frame_labels");
          int showGridIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_grid");
          int previewLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview_level");
          int emptyObjectNameSerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "empty_object_name_serial");
          int compositionNameSerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "composition_name_serial");
          int cameraNameSerialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_name_serial");
          int rewardVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled_reward_video");
          int triedFeatureKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tried_feature_key");
          int importProjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_import_project");
          int originTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin_type");
          int sourceProjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_project");
          int ownerInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_owner_info");
          // The list is presized to getCount(). moveToNext starts from before the first row and
          // visits each row once, so an empty result returns an empty list, never null.
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            // Text columns get an isNull check and become null. Numeric columns are read directly
            // with no null check.
            String projectId = cursor.isNull(projectIdIndex) ? null : cursor.getString(projectIdIndex);
            String projectName = cursor.isNull(projectNameIndex) ? null : cursor.getString(projectNameIndex);
            int projectVersion = cursor.getInt(projectVersionIndex);
            long createTime = cursor.getLong(createTimeIndex);
            long lastVisitTime = cursor.getLong(lastVisitTimeIndex);
            String exportResolution = cursor.isNull(exportResolutionIndex) ? null
                : cursor.getString(exportResolutionIndex);
            String aspectRatio = cursor.isNull(aspectRatioIndex) ? null : cursor.getString(aspectRatioIndex);
            int width = cursor.getInt(widthIndex);
            int height = cursor.getInt(heightIndex);
            String frameRate = cursor.isNull(frameRateIndex) ? null : cursor.getString(frameRateIndex);
            String coverUrl = cursor.isNull(coverUrlIndex) ? null : cursor.getString(coverUrlIndex);
            int frameCount = cursor.getInt(frameCountIndex);
            String frameLabelsJson;
            if (cursor.isNull(frameLabelsIndex)) {
              frameLabelsJson = null;
            } else {
              frameLabelsJson = cursor.getString(frameLabelsIndex);
            }
            // frame labels are stored as JSON text
            FrameLabelInfo frameLabels;
            if (frameLabelsJson == null) {
              frameLabels = null;
            } else {
              // Non-null text is parsed by a Moshi adapter for FrameLabelInfo, taken from the
              // DAO's frame label converter. fromJson declares IOException, which is why call()
              // throws it. Malformed text aborts the whole read, not just this row.
              frameLabels = (FrameLabelInfo) dao.frameLabelConverter.moshi.adapter(FrameLabelInfo.class)
                  .fromJson(frameLabelsJson);
            }
            // Booleans are stored as integers and any non-zero value counts as true. For example,
            // 1 and 5 both give true, and 0 gives false.
            boolean showGrid = cursor.getInt(showGridIndex) != 0;
            float previewLevel = cursor.getFloat(previewLevelIndex);
            int emptyObjectNameSerial = cursor.getInt(emptyObjectNameSerialIndex);
            int compositionNameSerial = cursor.getInt(compositionNameSerialIndex);
            int cameraNameSerial = cursor.getInt(cameraNameSerialIndex);
            boolean rewardVideoEnabled = cursor.getInt(rewardVideoIndex) != 0;
            String triedFeatureKey = cursor.isNull(triedFeatureKeyIndex) ? null
                : cursor.getString(triedFeatureKeyIndex);
            boolean importProject = cursor.getInt(importProjectIndex) != 0;
            String originType = cursor.isNull(originTypeIndex) ? null : cursor.getString(originTypeIndex);
            String sourceProject = cursor.isNull(sourceProjectIndex) ? null : cursor.getString(sourceProjectIndex);
            String ownerJson;
            if (cursor.isNull(ownerInfoIndex)) {
              ownerJson = null;
            } else {
              ownerJson = cursor.getString(ownerInfoIndex);
            }
            // owner info is stored as JSON text
            ProjectOwner owner;
            if (ownerJson == null) {
              owner = null;
            } else {
              // Follows the same pattern as the frame labels but goes through the owner
              // converter's getMoshi(). A NULL column yields a null owner without any parse
              // attempt.
              owner = (ProjectOwner) dao.ownerConverter.getMoshi().adapter(ProjectOwner.class).fromJson(ownerJson);
            }
            // Arguments must follow ProjectEntity's constructor order. Swapping same-typed
            // neighbours such as width and height, or createTime and lastVisitTime, would still
            // compile but store the values in the wrong fields.
            list.add(new ProjectEntity(projectId, projectName, projectVersion, createTime, lastVisitTime,
                exportResolution, aspectRatio, width, height, frameRate, coverUrl, frameCount, frameLabels,
                showGrid, previewLevel, emptyObjectNameSerial, compositionNameSerial, cameraNameSerial,
                rewardVideoEnabled, triedFeatureKey, importProject, originType, sourceProject, owner));
          }
        } finally {
          cursor.close();
        }
        return list;
      }
      case 1: {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        ArrayList<TemplateProjectEntity> list;
        try {
          // Template rows come from a different column set than project rows. Here user_id,
          // update_time, author and desc_video_url are read as well.
          int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_id");
          int projectNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "project_name");
          int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
          int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
          int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
          int lastVisitTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_visit_time");
          int isTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_template");
          int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
          int frameRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frame_rate");
          int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
          int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
          int frameCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frame_count");
          int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
          int descVideoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc_video_url");
          int juiceAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "juice_amount");
          int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
          int originTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin_type");
          int sourceProjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_project");
          int templateVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_version");
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String projectId = cursor.isNull(projectIdIndex) ? null : cursor.getString(projectIdIndex);
            String projectName = cursor.isNull(projectNameIndex) ? null : cursor.getString(projectNameIndex);
            String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
            long createTime = cursor.getLong(createTimeIndex);
            // update_time is boxed so that a NULL column stays null instead of becoming a number.
            // For example, a row never updated keeps updateTime null while createTime is always a
            // long.
            Long updateTime = cursor.isNull(updateTimeIndex) ? null
                : Long.valueOf(cursor.getLong(updateTimeIndex));
            long lastVisitTime = cursor.getLong(lastVisitTimeIndex);
            boolean isTemplate = cursor.getInt(isTemplateIndex) != 0;
            String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
            String frameRate = cursor.isNull(frameRateIndex) ? null : cursor.getString(frameRateIndex);
            // width and height are nullable here, unlike in the project branch where they are read
            // with plain getInt.
            Integer width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
            Integer height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
            int frameCount = cursor.getInt(frameCountIndex);
            String coverUrl = cursor.isNull(coverUrlIndex) ? null : cursor.getString(coverUrlIndex);
            String descVideoUrl;
            if (cursor.isNull(descVideoUrlIndex)) {
              descVideoUrl = null;
            } else {
              descVideoUrl = cursor.getString(descVideoUrlIndex);
            }
            // juice_amount, file_size and template_version have no null check, unlike width and
            // height above.
            int juiceAmount = cursor.getInt(juiceAmountIndex);
            int fileSize = cursor.getInt(fileSizeIndex);
            String originType = cursor.isNull(originTypeIndex) ? null : cursor.getString(originTypeIndex);
            String sourceProject = cursor.isNull(sourceProjectIndex) ? null : cursor.getString(sourceProjectIndex);
            int templateVersion = cursor.getInt(templateVersionIndex);
            // Argument order must match TemplateProjectEntity's constructor; the boxed Long and
            // Integer values pass through unchanged.
            list.add(new TemplateProjectEntity(projectId, projectName, userId, createTime, updateTime,
                lastVisitTime, isTemplate, author, frameRate, width, height, frameCount, coverUrl, descVideoUrl,
                juiceAmount, fileSize, originType, sourceProject, templateVersion));
          }
        } finally {
          cursor.close();
        }
        return list;
      }
    }
  }
}
