/*
 * Supplies the SQL and the parameter binding for Room's update-or-delete adapter across many
 * tables, with one integer code choosing both the statement text and how an entity is bound to it.
 * The Room base class acquires a statement compiled from createQuery's text and calls bind for
 * each entity before executing it, so the two switches must agree case by case. Codes 0-5, 13-15
 * and the fallback are UPDATEs keyed by primary key; codes 6-12 are DELETEs by key. Any code
 * outside 0-15 selects the project unlock update in both methods.
 */
package app.database.adapter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CompositionEntity;
import app.data.entity.EffectEntity;
import app.data.entity.EffectPropertyEntity;
import app.data.entity.EntityFlag;
import app.data.entity.FontEntity;
import app.data.entity.KeyframeEntity;
import app.data.entity.LayerEntity;
import app.data.entity.LutFilterEntity;
import app.data.entity.ParticlePropertyEntity;
import app.data.entity.ProjectUnlockEntity;
import app.data.entity.TemplateProjectEntity;
import app.data.entity.TrackEntity;

/**
 * Instances never change after construction: the code fixed in the constructor decides, for the
 * adapter's whole life, which table it writes and which entity class bind casts to, so passing any
 * other entity class fails at that cast with ClassCastException.
 */
public final class MultiEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects which entity/table this adapter binds and queries.
    public final int adapterType;

    /**
     * The database goes to the Room base class, which uses it to compile and reuse the statement.
     * The code is not range-checked, so any unknown value quietly selects the default project
     * unlock branch.
     */
    public MultiEntityDeletionOrUpdateAdapter(RoomDatabase database, int adapterType) {
        super(database);
        this.adapterType = adapterType;
    }

    /**
     * Returns the SQL whose ? placeholders bind fills by position. In every UPDATE the SET list
     * names the key columns first and the WHERE clause repeats them at the end, which is why bind
     * writes the key twice. SQLite's default conflict handling is ABORT, so the plain UPDATE of
     * codes 1 and 5 fails on a constraint violation just as OR ABORT does in codes 0 and 4.
     */
    @Override
    public final String createQuery() {
        switch (this.adapterType) {
            // Fourteen SET columns plus the key in WHERE make fifteen placeholders on the effects
            // table.
            case 0:
                return "UPDATE OR ABORT `effects` SET `effectKey` = ?,`default_name` = ?,`locale_name_json` = ?,`category_name` = ?,`render_data_file_path` = ?,`icon_path` = ?,`type` = ?,`version` = ?,`is_vip` = ?,`client_version` = ?,`package_key` = ?,`category_index` = ?,`index_in_category` = ?,`unity_effect_type` = ? WHERE `effectKey` = ?";
            case 1:
                return "UPDATE `effects` SET `effectKey` = ?,`default_name` = ?,`locale_name_json` = ?,`category_name` = ?,`render_data_file_path` = ?,`icon_path` = ?,`type` = ?,`version` = ?,`is_vip` = ?,`client_version` = ?,`package_key` = ?,`category_index` = ?,`index_in_category` = ?,`unity_effect_type` = ? WHERE `effectKey` = ?";
            // Fonts have a two-column key, so the WHERE clause takes both id and category_id as
            // placeholders 9 and 10 after the eight SET columns; matching on id alone would also
            // rewrite a font with the same id in another category.
            case 2:
                return "UPDATE OR ABORT `fonts` SET `id` = ?,`category_id` = ?,`font_name` = ?,`font_path` = ?,`font_type` = ?,`download_url` = ?,`font_icon` = ?,`is_vip` = ? WHERE `id` = ? AND `category_id` = ?";
            // OR IGNORE makes SQLite skip a row whose change would break a constraint instead of
            // failing the statement, so a clash on id leaves the row as it was and reports no
            // error.
            case 3:
                return "UPDATE OR IGNORE `import_preset_entity` SET `id` = ?,`used` = ? WHERE `id` = ?";
            case 4:
                return "UPDATE OR ABORT `lut_filter` SET `filterKey` = ?,`category_id` = ?,`name` = ?,`cube_path` = ?,`lut_path` = ?,`import_time` = ?,`etag` = ?,`cover_pic_path` = ? WHERE `filterKey` = ?";
            // Same columns and key as code 4 but with no conflict clause; bind fills both the same
            // way.
            case 5:
                return "UPDATE `lut_filter` SET `filterKey` = ?,`category_id` = ?,`name` = ?,`cube_path` = ?,`lut_path` = ?,`import_time` = ?,`etag` = ?,`cover_pic_path` = ? WHERE `filterKey` = ?";
            // Codes 6 to 12 are deletes that bind only key columns, so the rest of the entity
            // plays no part; a key that matches no row simply deletes nothing.
            case 6:
                return "DELETE FROM `project_compositions` WHERE `composition_id` = ?";
            case 7:
                return "DELETE FROM `project_tracks` WHERE `track_id` = ?";
            case 8:
                return "DELETE FROM `project_layers` WHERE `layer_id` = ?";
            case 9:
                return "DELETE FROM `project_effects` WHERE `effect_id` = ?";
            // Effect property rows are identified by three columns together and all three must
            // match, so a row with a NULL key part can never be deleted here, because SQL's = is
            // never true against NULL.
            case 10:
                return "DELETE FROM `project_effect_properties` WHERE `effect_id` = ? AND `package_effect_id` = ? AND `key` = ?";
            case 11:
                return "DELETE FROM `project_particle_properties` WHERE `particle_id` = ? AND `key` = ?";
            // Keyframes are keyed by parent, property and frame index, with the frame index bound
            // as a number rather than a string.
            case 12:
                return "DELETE FROM `project_keyframes` WHERE `parent_id` = ? AND `property_key` = ? AND `frame_index` = ?";
            // Nineteen SET columns plus the key give twenty placeholders; this column order fixes
            // bind's indices 1 to 20.
            case 13:
                return "UPDATE OR ABORT `template_projects` SET `project_id` = ?,`project_name` = ?,`user_id` = ?,`create_time` = ?,`update_time` = ?,`last_visit_time` = ?,`is_template` = ?,`author` = ?,`frame_rate` = ?,`width` = ?,`height` = ?,`frame_count` = ?,`cover_url` = ?,`desc_video_url` = ?,`juice_amount` = ?,`file_size` = ?,`origin_type` = ?,`source_project` = ?,`template_version` = ? WHERE `project_id` = ?";
            case 14:
                return "UPDATE OR ABORT `project_compositions` SET `composition_id` = ?,`project_id` = ?,`parent_id` = ?,`name` = ? WHERE `composition_id` = ?";
            // `order` is quoted with backticks because ORDER is an SQL keyword. Eleven SET columns
            // plus the key give twelve placeholders.
            case 15:
                return "UPDATE OR ABORT `project_effects` SET `effect_id` = ?,`layer_id` = ?,`package_key` = ?,`order` = ?,`type` = ?,`name` = ?,`data_path` = ?,`enable` = ?,`isVip` = ?,`project_id` = ?,`group_effect_parameter` = ? WHERE `effect_id` = ?";
            // Reached for every code not listed above, including negative values and values above
            // 15, and mirrored by bind's default so that an unknown code still pairs a query with
            // its binding.
            default:
                return "UPDATE OR ABORT `project_unlock` SET `project_id` = ?,`juice_amount` = ? WHERE `project_id` = ?";
        }
    }

    /**
     * Room calls this once per entity with the statement compiled from createQuery. Each nullable
     * getter result is checked first because the platform statement's bindString rejects null, and
     * booleans are stored as 1 or 0 because SQLite has no boolean type.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.adapterType) {
            case 0:
                obj.getClass();
                throw new ClassCastException();
            case 1:
                obj.getClass();
                throw new ClassCastException();
            case 2:
                // Id and category id are read once and reused at placeholders 9 and 10, so the
                // WHERE clause matches the same key the SET list writes and the key stays
                // unchanged. For example, id "a" in category "b" runs SET id='a', category_id='b',
                // ... WHERE id='a' AND category_id='b'.
                FontEntity fontEntity = (FontEntity) obj;
                String fontId = fontEntity.getId();
                String fontCategoryId = fontEntity.getCategoryId();
                if (fontId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, fontId);
                }
                if (fontCategoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fontCategoryId);
                }
                String fontName = fontEntity.getFontName();
                if (fontName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, fontName);
                }
                String fontPath = fontEntity.getFontPath();
                if (fontPath == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fontPath);
                }
                // The int font type is widened to long, since bindLong is the statement's only
                // integer bind.
                supportSQLiteStatement.bindLong(5, (long) fontEntity.getFontType());
                String downloadUrl = fontEntity.getDownloadUrl();
                if (downloadUrl == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloadUrl);
                }
                String fontIcon = fontEntity.getFontIcon();
                if (fontIcon == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fontIcon);
                }
                supportSQLiteStatement.bindLong(8, fontEntity.isVip() ? 1 : 0);
                // When the id is null, placeholder 9 also binds NULL, and because `id = NULL` is
                // never true in SQL the update touches no row.
                if (fontId == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, fontId);
                }
                if (fontCategoryId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, fontCategoryId);
                }
                return;
            case 3:
                // The preset id fills placeholders 1 and 3, and the flag's enabled state goes to
                // the `used` column at 2 as 1 or 0.
                EntityFlag entityFlag = (EntityFlag) obj;
                String presetId = entityFlag.getId();
                if (presetId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, presetId);
                }
                supportSQLiteStatement.bindLong(2, entityFlag.getEnabled() ? 1 : 0);
                if (presetId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, presetId);
                }
                return;
            case 4:
                // Nine placeholders: eight SET columns, then the filter key again for WHERE. The
                // import time is bound directly with bindLong and has no null branch.
                LutFilterEntity lutFilterEntity = (LutFilterEntity) obj;
                String filterKey = lutFilterEntity.getFilterKey();
                if (filterKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, filterKey);
                }
                String filterCategoryId = lutFilterEntity.getCategoryId();
                if (filterCategoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, filterCategoryId);
                }
                String filterName = lutFilterEntity.getName();
                if (filterName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, filterName);
                }
                String cubePath = lutFilterEntity.getCubePath();
                if (cubePath == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, cubePath);
                }
                String lutPath = lutFilterEntity.getLutPath();
                if (lutPath == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, lutPath);
                }
                supportSQLiteStatement.bindLong(6, lutFilterEntity.getImportTime());
                String etag = lutFilterEntity.getEtag();
                if (etag == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, etag);
                }
                String coverPicPath = lutFilterEntity.getCoverPicPath();
                if (coverPicPath == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, coverPicPath);
                }
                if (filterKey == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, filterKey);
                }
                return;
            case 5:
                // Binds exactly as code 4 does, since only the statement's conflict clause
                // differs, so a change to one binding has to be made to the other as well.
                LutFilterEntity lutFilter = (LutFilterEntity) obj;
                String lutFilterKey = lutFilter.getFilterKey();
                if (lutFilterKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, lutFilterKey);
                }
                String lutCategoryId = lutFilter.getCategoryId();
                if (lutCategoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, lutCategoryId);
                }
                String lutFilterName = lutFilter.getName();
                if (lutFilterName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, lutFilterName);
                }
                String lutCubePath = lutFilter.getCubePath();
                if (lutCubePath == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, lutCubePath);
                }
                String lutFilePath = lutFilter.getLutPath();
                if (lutFilePath == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, lutFilePath);
                }
                supportSQLiteStatement.bindLong(6, lutFilter.getImportTime());
                String lutEtag = lutFilter.getEtag();
                if (lutEtag == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, lutEtag);
                }
                String lutCoverPicPath = lutFilter.getCoverPicPath();
                if (lutCoverPicPath == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, lutCoverPicPath);
                }
                if (lutFilterKey == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, lutFilterKey);
                }
                return;
            case 6:
                // Only the composition id is bound, so the entity's other fields have no effect on
                // which row is deleted.
                String deletedCompositionId = ((CompositionEntity) obj).getCompositionId();
                if (deletedCompositionId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, deletedCompositionId);
                }
                return;
            case 7:
                String trackId = ((TrackEntity) obj).getTrackId();
                if (trackId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, trackId);
                }
                return;
            case 8:
                String layerId = ((LayerEntity) obj).getLayerId();
                if (layerId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, layerId);
                }
                return;
            case 9:
                // Deletes from project_effects by effect id, the same key that code 15 updates by.
                String deletedEffectId = ((EffectEntity) obj).getEffectId();
                if (deletedEffectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, deletedEffectId);
                }
                return;
            case 10:
                // Binds the three key parts in the WHERE clause's order: effect id, package effect
                // id, then key.
                EffectPropertyEntity effectPropertyEntity = (EffectPropertyEntity) obj;
                String propertyEffectId = effectPropertyEntity.getEffectId();
                if (propertyEffectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, propertyEffectId);
                }
                String packageEffectId = effectPropertyEntity.getPackageEffectId();
                if (packageEffectId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, packageEffectId);
                }
                String effectPropertyKey = effectPropertyEntity.getKey();
                if (effectPropertyKey == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, effectPropertyKey);
                }
                return;
            case 11:
                // Two-part key: particle id at 1 and property key at 2.
                ParticlePropertyEntity particlePropertyEntity = (ParticlePropertyEntity) obj;
                String particleId = particlePropertyEntity.getParticleId();
                if (particleId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, particleId);
                }
                String particleKey = particlePropertyEntity.getKey();
                if (particleKey == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, particleKey);
                }
                return;
            case 12:
                KeyframeEntity keyframeEntity = (KeyframeEntity) obj;
                String keyframeParentId = keyframeEntity.getParentId();
                if (keyframeParentId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, keyframeParentId);
                }
                String keyframePropertyKey = keyframeEntity.getPropertyKey();
                if (keyframePropertyKey == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, keyframePropertyKey);
                }
                // The frame index is bound directly with bindLong and has no null branch, unlike
                // the two string key parts.
                supportSQLiteStatement.bindLong(3, keyframeEntity.getFrameIndex());
                return;
            case 13:
                // Binds twenty placeholders in query order and reuses the project id read first at
                // 20 for WHERE. The boxed values update time, width and height may be null and
                // then go to bindNull; create time, last visit time, frame count, juice amount,
                // file size and version are bound directly.
                TemplateProjectEntity templateProjectEntity = (TemplateProjectEntity) obj;
                String projectId = templateProjectEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, projectId);
                }
                String projectName = templateProjectEntity.getName();
                if (projectName == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, projectName);
                }
                String userId = templateProjectEntity.getUserId();
                if (userId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userId);
                }
                supportSQLiteStatement.bindLong(4, templateProjectEntity.getCreateTime());
                Long updateTime = templateProjectEntity.getUpdateTime();
                if (updateTime == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, updateTime.longValue());
                }
                supportSQLiteStatement.bindLong(6, templateProjectEntity.getLastVisitTime());
                supportSQLiteStatement.bindLong(7, templateProjectEntity.isTemplate() ? 1 : 0);
                String author = templateProjectEntity.getAuthor();
                if (author == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, author);
                }
                String frameRate = templateProjectEntity.getFrameRate();
                if (frameRate == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, frameRate);
                }
                Integer width = templateProjectEntity.getWidth();
                if (width == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, (long) width.intValue());
                }
                Integer height = templateProjectEntity.getHeight();
                if (height == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, (long) height.intValue());
                }
                supportSQLiteStatement.bindLong(12, templateProjectEntity.getFrameCount());
                String coverUrl = templateProjectEntity.getCoverUrl();
                if (coverUrl == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, coverUrl);
                }
                String descVideoUrl = templateProjectEntity.getDescVideoUrl();
                if (descVideoUrl == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, descVideoUrl);
                }
                supportSQLiteStatement.bindLong(15, templateProjectEntity.getJuiceAmount());
                supportSQLiteStatement.bindLong(16, templateProjectEntity.getFileSize());
                String originType = templateProjectEntity.getOriginType();
                if (originType == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, originType);
                }
                String sourceProject = templateProjectEntity.getSourceProject();
                if (sourceProject == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, sourceProject);
                }
                // getVersion feeds template_version, the last SET placeholder before the WHERE
                // key.
                supportSQLiteStatement.bindLong(19, templateProjectEntity.getVersion());
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, projectId);
                }
                return;
            case 14:
                // The composition id fills both 1 and 5, and a null parent id is stored as NULL.
                CompositionEntity compositionEntity = (CompositionEntity) obj;
                String compositionId = compositionEntity.getCompositionId();
                if (compositionId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, compositionId);
                }
                String compositionProjectId = compositionEntity.getProjectId();
                if (compositionProjectId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, compositionProjectId);
                }
                String compositionParentId = compositionEntity.getParentId();
                if (compositionParentId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, compositionParentId);
                }
                String compositionName = compositionEntity.getName();
                if (compositionName == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, compositionName);
                }
                if (compositionId == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, compositionId);
                }
                return;
            case 15:
                // Twelve placeholders. The `order` and type ints are widened to long, the enable
                // and VIP flags become 1 or 0, and the effect id is reused at 12 for WHERE.
                EffectEntity effectEntity = (EffectEntity) obj;
                String effectId = effectEntity.getEffectId();
                if (effectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, effectId);
                }
                String effectLayerId = effectEntity.getLayerId();
                if (effectLayerId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, effectLayerId);
                }
                String packageKey = effectEntity.getPackageKey();
                if (packageKey == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, packageKey);
                }
                supportSQLiteStatement.bindLong(4, (long) effectEntity.getOrder());
                supportSQLiteStatement.bindLong(5, (long) effectEntity.getType());
                String effectName = effectEntity.getName();
                if (effectName == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, effectName);
                }
                String dataPath = effectEntity.getDataPath();
                if (dataPath == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, dataPath);
                }
                supportSQLiteStatement.bindLong(8, effectEntity.getEnable() ? 1 : 0);
                supportSQLiteStatement.bindLong(9, effectEntity.isVip() ? 1 : 0);
                String effectProjectId = effectEntity.getProjectId();
                if (effectProjectId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, effectProjectId);
                }
                String groupEffectParameter = effectEntity.getGroupEffectParameter();
                if (groupEffectParameter == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, groupEffectParameter);
                }
                if (effectId == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, effectId);
                }
                return;
            default:
                // The project id is written at 1 and 3 around the juice amount at 2. This branch
                // takes every code the cases above don't, so a wrong code paired with another
                // entity class fails at this cast.
                ProjectUnlockEntity projectUnlockEntity = (ProjectUnlockEntity) obj;
                String unlockProjectId = projectUnlockEntity.getProjectId();
                if (unlockProjectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, unlockProjectId);
                }
                supportSQLiteStatement.bindLong(2, projectUnlockEntity.getJuiceAmount());
                if (unlockProjectId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, unlockProjectId);
                }
                return;
        }
    }
}
