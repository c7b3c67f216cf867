/*
 * Turns Room entity objects into bound parameters for the INSERT statements of several tables. One
 * adapter class serves many tables by switching on an integer fixed at construction. Room's
 * EntityInsertionAdapter asks createQuery for the SQL, compiles it against the database passed to
 * the constructor, and then calls bind for each entity before executing the insert. For a given
 * kind, the column list in createQuery and the parameter indices written in bind form one
 * contract: the value bound at index n fills the nth named column. Several tables appear under two
 * kinds that bind identically but use different conflict clauses, so the caller chooses replace,
 * ignore or plain insert behaviour by choosing the kind.
 */
package app.database.adapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.data.entity.CategoryEntity;
import app.data.entity.CompositionEntity;
import app.data.entity.EffectEntity;
import app.data.entity.EffectI18nEntity;
import app.data.entity.EffectPackageEntity;
import app.data.entity.FontEntity;
import app.data.entity.ImportPresetEntity;
import app.data.entity.LutFilterEntity;
import app.data.entity.MediaBriefEntity;
import app.data.entity.MediaUriEntity;
import app.data.entity.PresetEntity;
import app.data.entity.ProjectUnlockEntity;
import app.data.entity.TemplateProjectEntity;

/**
 * Raw EntityInsertionAdapter, so bind receives a plain Object and each branch casts it to the
 * entity class that its kind expects. Passing an entity of another class to an adapter of a given
 * kind fails with a ClassCastException at the cast, before anything is bound.
 */
public final class GenericInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Selects both the SQL text in createQuery and the binding branch in bind, and must mean the
     * same table in both. Values 0 to 16 have their own branches; any other value, negative or
     * larger, falls to the default branches for project_effects. Because it is final, one adapter
     * instance always writes to one table with one conflict rule.
     */
    public final int kind;

    /**
     * The database goes to the Room superclass, which uses it to compile and hold the statement
     * returned by createQuery. The kind is stored after super returns; createQuery is only called
     * once the adapter is used for an insert, by which time the field is set.
     */
    public GenericInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Fills the 1-based parameter slots of the statement compiled from createQuery with the fields
     * of one entity, in the same order as that query's column list. Room may reuse one compiled
     * statement across a batch, calling bind and then executing once per entity. For that reason
     * every branch writes every index it uses, binding NULL explicitly instead of skipping an
     * index, so that nothing from the previous entity carries over into the next row.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        // Branches end in return rather than break; a missing return would fall through into the
        // next case and bind that case's entity class, failing at its cast.
        switch (this.kind) {
            // Category rows for module_category, seven parameters matching the seven placeholders
            // of kind 0's query.
            case 0: {
                CategoryEntity categoryEntity = (CategoryEntity) object;
                String id = categoryEntity.getId();
                // A null String is bound as SQL NULL, because bindString cannot take a null value;
                // the same pattern recurs for every nullable String and boxed number below.
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                // getName fills the cate_name column, not a column called name.
                String name = categoryEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                String titleName = categoryEntity.getTitleName();
                if (titleName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, titleName);
                }
                // getLevel fills the column named type. The int is widened to long by bindLong, so
                // a level of 2 is stored as the integer 2 with no range loss.
                supportSQLiteStatement.bindLong(4, categoryEntity.getLevel());
                String parentId = categoryEntity.getParentId();
                if (parentId == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, parentId);
                }
                // getFlags fills is_test and getOrder fills priority; both are primitives and so
                // are never NULL in the row.
                supportSQLiteStatement.bindLong(6, categoryEntity.getFlags());
                supportSQLiteStatement.bindLong(7, categoryEntity.getOrder());
                return;
            }
            case 1:
                object.getClass();
                throw new ClassCastException();
            case 2:
                object.getClass();
                throw new ClassCastException();
            // Font rows for the fonts table, eight parameters, replacing any conflicting row
            // because kind 3's query uses INSERT OR REPLACE.
            case 3: {
                FontEntity fontEntity = (FontEntity) object;
                String id = fontEntity.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                String categoryId = fontEntity.getCategoryId();
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, categoryId);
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
                // getFontType is a primitive number, bound directly without a null check.
                supportSQLiteStatement.bindLong(5, fontEntity.getFontType());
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
                // SQLite has no boolean type, so the flag is stored as an integer: a VIP font
                // stores 1 in is_vip and any other stores 0. Readers of this column should compare
                // against 1 and 0, not against a text value.
                supportSQLiteStatement.bindLong(8, fontEntity.isVip() ? 1L : 0L);
                return;
            }
            // Imported preset rows, twenty parameters in the order of kind 4's column list. That
            // query uses INSERT OR IGNORE, so a row that conflicts with an existing key or unique
            // constraint is skipped and the stored row keeps its old values.
            case 4: {
                ImportPresetEntity importPresetEntity = (ImportPresetEntity) object;
                String id = importPresetEntity.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                String userId = importPresetEntity.getUserId();
                if (userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userId);
                }
                String deviceId = importPresetEntity.getDeviceId();
                if (deviceId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, deviceId);
                }
                String jsonContent = importPresetEntity.getJsonContent();
                if (jsonContent == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, jsonContent);
                }
                String name = importPresetEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, name);
                }
                String cover = importPresetEntity.getCover();
                if (cover == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cover);
                }
                // expire and createdTime are primitives bound as integers; their units are
                // whatever the entity holds, since no conversion happens here.
                supportSQLiteStatement.bindLong(7, importPresetEntity.getExpire());
                supportSQLiteStatement.bindLong(8, importPresetEntity.getCreatedTime());
                // isPay true binds 1 to is_pay, false binds 0.
                supportSQLiteStatement.bindLong(9, importPresetEntity.isPay() ? 1L : 0L);
                String sourceId = importPresetEntity.getSourceId();
                if (sourceId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, sourceId);
                }
                // price, duration, version and fps are primitives bound as integers, so a
                // fractional duration cannot be stored through this path.
                supportSQLiteStatement.bindLong(11, importPresetEntity.getPrice());
                supportSQLiteStatement.bindLong(12, importPresetEntity.getDuration());
                String frameSize = importPresetEntity.getFrameSize();
                if (frameSize == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, frameSize);
                }
                supportSQLiteStatement.bindLong(14, importPresetEntity.getVersion());
                supportSQLiteStatement.bindLong(15, importPresetEntity.getFps());
                String comment = importPresetEntity.getComment();
                if (comment == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, comment);
                }
                String author = importPresetEntity.getAuthor();
                if (author == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, author);
                }
                String ugcLink = importPresetEntity.getUgcLink();
                if (ugcLink == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, ugcLink);
                }
                String appLink = importPresetEntity.getAppLink();
                if (appLink == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, appLink);
                }
                // The used flag, last column of the list, is stored as 1 or 0 like the other
                // booleans.
                supportSQLiteStatement.bindLong(20, importPresetEntity.getUsed() ? 1L : 0L);
                return;
            }
            // LUT filter rows bound from filterKey through coverPicPath. Kind 5 and kind 6 bind
            // the same eight fields in the same order; only the conflict clause in createQuery
            // differs (ignore here).
            case 5: {
                LutFilterEntity lutFilterEntity = (LutFilterEntity) object;
                String filterKey = lutFilterEntity.getFilterKey();
                if (filterKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, filterKey);
                }
                String categoryId = lutFilterEntity.getCategoryId();
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, categoryId);
                }
                String name = lutFilterEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, name);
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
                // importTime is a primitive and always bound as an integer, never NULL.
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
                return;
            }
            // Same binding as kind 5; kind 6's query is a plain INSERT, so a conflicting row makes
            // the insert fail with a constraint error instead of being ignored. Any change to the
            // field order must be made in both branches and both queries.
            case 6: {
                LutFilterEntity lutFilterEntity = (LutFilterEntity) object;
                String filterKey = lutFilterEntity.getFilterKey();
                if (filterKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, filterKey);
                }
                String categoryId = lutFilterEntity.getCategoryId();
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, categoryId);
                }
                String name = lutFilterEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, name);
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
                return;
            }
            // Media metadata rows for mediaBrief keyed by the uri string. The numeric fields are
            // primitives, so only uri and sampleFormat can be NULL.
            case 7: {
                MediaBriefEntity mediaBriefEntity = (MediaBriefEntity) object;
                String uri = mediaBriefEntity.getUri();
                if (uri == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uri);
                }
                // type, width, height and frameCount go through bindLong, widening from whatever
                // integral type the getters return.
                supportSQLiteStatement.bindLong(2, mediaBriefEntity.getType());
                supportSQLiteStatement.bindLong(3, mediaBriefEntity.getWidth());
                supportSQLiteStatement.bindLong(4, mediaBriefEntity.getHeight());
                supportSQLiteStatement.bindLong(5, mediaBriefEntity.getFrameCount());
                // frameRate and duration are stored as REAL values, so a rate of 29.97 keeps its
                // fraction; binding them with bindLong instead would truncate it to 29.
                supportSQLiteStatement.bindDouble(6, mediaBriefEntity.getFrameRate());
                supportSQLiteStatement.bindDouble(7, mediaBriefEntity.getDuration());
                // sampleRate is an integer column; sampleFormat after it is text and may be NULL.
                supportSQLiteStatement.bindLong(8, mediaBriefEntity.getSampleRate());
                String sampleFormat = mediaBriefEntity.getSampleFormat();
                if (sampleFormat == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, sampleFormat);
                }
                return;
            }
            // Media URI rows: three nullable strings plus a primitive version bound as an integer,
            // replacing a conflicting row.
            case 8: {
                MediaUriEntity mediaUriEntity = (MediaUriEntity) object;
                String uri = mediaUriEntity.getUri();
                if (uri == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uri);
                }
                String mediaId = mediaUriEntity.getMediaId();
                if (mediaId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, mediaId);
                }
                String relatedId = mediaUriEntity.getRelatedId();
                if (relatedId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, relatedId);
                }
                supportSQLiteStatement.bindLong(4, mediaUriEntity.getVersion());
                return;
            }
            // Localised effect text rows with only three string columns, each of which may be
            // NULL.
            case 9: {
                EffectI18nEntity effectI18nEntity = (EffectI18nEntity) object;
                String id = effectI18nEntity.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                String name = effectI18nEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                String title = effectI18nEntity.getTitle();
                if (title == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, title);
                }
                return;
            }
            // Effect package rows, seventeen parameters. Note the order: effectKey is bound first
            // to effect_key and id second, matching the query's column list rather than the usual
            // id-first layout.
            case 10: {
                EffectPackageEntity effectPackageEntity = (EffectPackageEntity) object;
                String effectKey = effectPackageEntity.getEffectKey();
                if (effectKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, effectKey);
                }
                String id = effectPackageEntity.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, id);
                }
                String versionId = effectPackageEntity.getVersionId();
                if (versionId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, versionId);
                }
                String version = effectPackageEntity.getVersion();
                if (version == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, version);
                }
                String defaultName = effectPackageEntity.getDefaultName();
                if (defaultName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, defaultName);
                }
                String categoryId = effectPackageEntity.getCategoryId();
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, categoryId);
                }
                String iconPath = effectPackageEntity.getIconPath();
                if (iconPath == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, iconPath);
                }
                // getEffectType fills the column named type, and isVip becomes 1 or 0 in is_vip.
                supportSQLiteStatement.bindLong(8, effectPackageEntity.getEffectType());
                supportSQLiteStatement.bindLong(9, effectPackageEntity.isVip() ? 1L : 0L);
                String clientVersion = effectPackageEntity.getClientVersion();
                if (clientVersion == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, clientVersion);
                }
                // unityEffectType is a primitive bound as an integer between the nullable client
                // version and the URL strings.
                supportSQLiteStatement.bindLong(11, effectPackageEntity.getUnityEffectType());
                String renderDataUrl = effectPackageEntity.getRenderDataUrl();
                if (renderDataUrl == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, renderDataUrl);
                }
                String metaUrl = effectPackageEntity.getMetaUrl();
                if (metaUrl == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, metaUrl);
                }
                String extraResourceJson = effectPackageEntity.getExtraResourceJson();
                if (extraResourceJson == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, extraResourceJson);
                }
                String reserveFieldJson = effectPackageEntity.getReserveFieldJson();
                if (reserveFieldJson == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, reserveFieldJson);
                }
                // getFrameRatio fills the column named ratio.
                String frameRatio = effectPackageEntity.getFrameRatio();
                if (frameRatio == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, frameRatio);
                }
                // searchKey is the seventeenth and last parameter; adding a column means adding a
                // placeholder in the query and a bind at index 18 here.
                String searchKey = effectPackageEntity.getSearchKey();
                if (searchKey == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, searchKey);
                }
                return;
            }
            // Preset rows, thirteen parameters, replaced on conflict.
            case 11: {
                PresetEntity presetEntity = (PresetEntity) object;
                String id = presetEntity.getId();
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, id);
                }
                String categoryId = presetEntity.getCategoryId();
                if (categoryId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, categoryId);
                }
                String name = presetEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, name);
                }
                String title = presetEntity.getTitle();
                if (title == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, title);
                }
                String type = presetEntity.getType();
                if (type == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, type);
                }
                String cover = presetEntity.getCover();
                if (cover == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cover);
                }
                // isPay stores 1 or 0; the three durations that follow are REAL values through
                // bindDouble, so a best duration of 2.5 stays 2.5.
                supportSQLiteStatement.bindLong(7, presetEntity.isPay() ? 1L : 0L);
                supportSQLiteStatement.bindDouble(8, presetEntity.getDuration());
                supportSQLiteStatement.bindDouble(9, presetEntity.getBestDuration());
                supportSQLiteStatement.bindDouble(10, presetEntity.getShortestDuration());
                // version is text here, unlike the integer version columns of other tables.
                String version = presetEntity.getVersion();
                if (version == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, version);
                }
                String author = presetEntity.getAuthor();
                if (author == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, author);
                }
                String jsonUrl = presetEntity.getJsonUrl();
                if (jsonUrl == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, jsonUrl);
                }
                return;
            }
            // Project unlock rows: a nullable project id and a primitive juice amount, replacing
            // any conflicting row.
            case 12: {
                ProjectUnlockEntity projectUnlockEntity = (ProjectUnlockEntity) object;
                String projectId = projectUnlockEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, projectId);
                }
                supportSQLiteStatement.bindLong(2, projectUnlockEntity.getJuiceAmount());
                return;
            }
            // Template project rows, nineteen parameters. Kind 13 and kind 14 bind identically;
            // kind 13's query ignores conflicting rows while kind 14's replaces them.
            case 13: {
                TemplateProjectEntity templateProjectEntity = (TemplateProjectEntity) object;
                String projectId = templateProjectEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, projectId);
                }
                // getName fills the project_name column.
                String name = templateProjectEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                String userId = templateProjectEntity.getUserId();
                if (userId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userId);
                }
                supportSQLiteStatement.bindLong(4, templateProjectEntity.getCreateTime());
                // updateTime is a boxed Long, so an entity without an update time stores NULL
                // instead of 0; a present value is unboxed when passed to bindLong.
                Long updateTime = templateProjectEntity.getUpdateTime();
                if (updateTime == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, updateTime);
                }
                // lastVisitTime is a primitive and always stored, and isTemplate becomes 1 or 0.
                supportSQLiteStatement.bindLong(6, templateProjectEntity.getLastVisitTime());
                supportSQLiteStatement.bindLong(7, templateProjectEntity.isTemplate() ? 1L : 0L);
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
                // width and height are boxed Integers: null becomes SQL NULL, while a width of
                // 1080 is unboxed and widened to the long 1080.
                Integer width = templateProjectEntity.getWidth();
                if (width == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, width.intValue());
                }
                Integer height = templateProjectEntity.getHeight();
                if (height == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, height.intValue());
                }
                // frameCount, juiceAmount and fileSize are primitives and always bound as
                // integers.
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
                // getVersion fills the template_version column, the last of the nineteen.
                supportSQLiteStatement.bindLong(19, templateProjectEntity.getVersion());
                return;
            }
            // Same binding as kind 13, paired with the INSERT OR REPLACE query, so an existing row
            // with the same key is overwritten by this entity's values.
            case 14: {
                TemplateProjectEntity templateProjectEntity = (TemplateProjectEntity) object;
                String projectId = templateProjectEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, projectId);
                }
                String name = templateProjectEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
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
                    supportSQLiteStatement.bindLong(5, updateTime);
                }
                supportSQLiteStatement.bindLong(6, templateProjectEntity.getLastVisitTime());
                supportSQLiteStatement.bindLong(7, templateProjectEntity.isTemplate() ? 1L : 0L);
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
                    supportSQLiteStatement.bindLong(10, width.intValue());
                }
                Integer height = templateProjectEntity.getHeight();
                if (height == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, height.intValue());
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
                supportSQLiteStatement.bindLong(19, templateProjectEntity.getVersion());
                return;
            }
            // Composition rows with four nullable strings. Kind 15 and kind 16 bind identically;
            // kind 15 ignores conflicting rows and kind 16 replaces them.
            case 15: {
                CompositionEntity compositionEntity = (CompositionEntity) object;
                String compositionId = compositionEntity.getCompositionId();
                if (compositionId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, compositionId);
                }
                String projectId = compositionEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, projectId);
                }
                String parentId = compositionEntity.getParentId();
                if (parentId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, parentId);
                }
                String name = compositionEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, name);
                }
                return;
            }
            // Same four fields as kind 15, used with the replacing query.
            case 16: {
                CompositionEntity compositionEntity = (CompositionEntity) object;
                String compositionId = compositionEntity.getCompositionId();
                if (compositionId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, compositionId);
                }
                String projectId = compositionEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, projectId);
                }
                String parentId = compositionEntity.getParentId();
                if (parentId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, parentId);
                }
                String name = compositionEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, name);
                }
                return;
            }
            // Reached for any kind not listed above, not only for one fixed value, and binds
            // project effect rows into the eleven columns of the default query.
            default: {
                EffectEntity effectEntity = (EffectEntity) object;
                String effectId = effectEntity.getEffectId();
                if (effectId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, effectId);
                }
                String layerId = effectEntity.getLayerId();
                if (layerId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, layerId);
                }
                String packageKey = effectEntity.getPackageKey();
                if (packageKey == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, packageKey);
                }
                // order and type are primitives stored as integers; order fills the
                // backtick-quoted `order` column.
                supportSQLiteStatement.bindLong(4, effectEntity.getOrder());
                supportSQLiteStatement.bindLong(5, effectEntity.getType());
                String name = effectEntity.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, name);
                }
                String dataPath = effectEntity.getDataPath();
                if (dataPath == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, dataPath);
                }
                // getEnable and isVip both become 1 or 0, in the enable and isVip columns.
                supportSQLiteStatement.bindLong(8, effectEntity.getEnable() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, effectEntity.isVip() ? 1L : 0L);
                String projectId = effectEntity.getProjectId();
                if (projectId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, projectId);
                }
                // groupEffectParameter is stored as text and may be NULL; it is the eleventh and
                // last parameter.
                String groupEffectParameter = effectEntity.getGroupEffectParameter();
                if (groupEffectParameter == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, groupEffectParameter);
                }
                return;
            }
        }
    }

    /**
     * Returns the SQL that the superclass compiles once and reuses for each entity bound. The
     * number of ? placeholders must equal the highest index bound for the same kind, since a value
     * bound beyond the placeholder count is rejected as out of range.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // The conflict clause carries the behaviour: OR REPLACE deletes the rows that conflict on
        // a key or unique constraint and inserts the new one; OR IGNORE leaves the existing row
        // and skips the new one, so the insert reports -1 as its row id; plain INSERT aborts with
        // a constraint error.
        switch (this.kind) {
            case 0:
                // Seven columns for the seven values bound in kind 0, in the same order.
                return "INSERT OR REPLACE INTO `module_category` (`id`,`cate_name`,`title_name`,`type`,`parent_cate_id`,`is_test`,`priority`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `effects` (`effectKey`,`default_name`,`locale_name_json`,`category_name`,`render_data_file_path`,`icon_path`,`type`,`version`,`is_vip`,`client_version`,`package_key`,`category_index`,`index_in_category`,`unity_effect_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT INTO `effects` (`effectKey`,`default_name`,`locale_name_json`,`category_name`,`render_data_file_path`,`icon_path`,`type`,`version`,`is_vip`,`client_version`,`package_key`,`category_index`,`index_in_category`,`unity_effect_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // Eight font columns; replacing means a re-inserted font overwrites all eight
                // stored values, with NULL where the entity field is null.
                return "INSERT OR REPLACE INTO `fonts` (`id`,`category_id`,`font_name`,`font_path`,`font_type`,`download_url`,`font_icon`,`is_vip`) VALUES (?,?,?,?,?,?,?,?)";
            case 4:
                // Twenty columns. With OR IGNORE, inserting a preset that collides with an
                // existing row leaves the stored row as it was, including its used flag.
                return "INSERT OR IGNORE INTO `import_preset_entity` (`id`,`user_id`,`device_id`,`json_content`,`name`,`cover`,`expire`,`created_time`,`is_pay`,`source_id`,`price`,`duration`,`frame_size`,`version`,`fps`,`comment`,`author`,`ugc_link`,`app_link`,`used`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 5:
                // Ignoring variant of the lut_filter insert; pairs with the branch for kind 5.
                return "INSERT OR IGNORE INTO `lut_filter` (`filterKey`,`category_id`,`name`,`cube_path`,`lut_path`,`import_time`,`etag`,`cover_pic_path`) VALUES (?,?,?,?,?,?,?,?)";
            case 6:
                // Plain insert into lut_filter; a duplicate key fails instead of being skipped or
                // replaced, so callers of kind 6 must be ready for a constraint error.
                return "INSERT INTO `lut_filter` (`filterKey`,`category_id`,`name`,`cube_path`,`lut_path`,`import_time`,`etag`,`cover_pic_path`) VALUES (?,?,?,?,?,?,?,?)";
            case 7:
                // Nine columns, frame_rate and duration receiving REAL values from bindDouble.
                return "INSERT OR REPLACE INTO `mediaBrief` (`uri`,`type`,`width`,`height`,`frame_count`,`frame_rate`,`duration`,`sampleRate`,`sampleFormat`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 8:
                // Four columns; the version column receives the primitive bound at index 4.
                return "INSERT OR REPLACE INTO `mediaUris` (`uri`,`media_id`,`related_id`,`version`) VALUES (?,?,?,?)";
            case 9:
                // Three columns, all bound from nullable strings.
                return "INSERT OR REPLACE INTO `effect_i18n` (`id`,`name`,`title`) VALUES (?,?,?)";
            case 10:
                // Seventeen columns beginning with effect_key then id, matching the binding order
                // of kind 10.
                return "INSERT OR REPLACE INTO `effect_package` (`effect_key`,`id`,`version_id`,`version`,`default_name`,`category_id`,`icon_path`,`type`,`is_vip`,`client_version`,`unity_effect_type`,`render_data_url`,`meta_url`,`extra_res_json`,`reserve_field_json`,`ratio`,`search_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 11:
                // Thirteen columns; best_duration and shortest_duration receive REAL values.
                return "INSERT OR REPLACE INTO `preset_entity` (`id`,`category_id`,`name`,`title`,`type`,`cover`,`is_pay`,`duration`,`best_duration`,`shortest_duration`,`version`,`author`,`json_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 12:
                // Two columns, replaced on conflict.
                return "INSERT OR REPLACE INTO `project_unlock` (`project_id`,`juice_amount`) VALUES (?,?)";
            case 13:
                // Nineteen columns with OR IGNORE, so inserting an already stored project through
                // kind 13 keeps the old row untouched.
                return "INSERT OR IGNORE INTO `template_projects` (`project_id`,`project_name`,`user_id`,`create_time`,`update_time`,`last_visit_time`,`is_template`,`author`,`frame_rate`,`width`,`height`,`frame_count`,`cover_url`,`desc_video_url`,`juice_amount`,`file_size`,`origin_type`,`source_project`,`template_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 14:
                // Same nineteen columns as kind 13 with OR REPLACE, so the stored row takes the
                // new values, NULL included where update_time, width or height are null.
                return "INSERT OR REPLACE INTO `template_projects` (`project_id`,`project_name`,`user_id`,`create_time`,`update_time`,`last_visit_time`,`is_template`,`author`,`frame_rate`,`width`,`height`,`frame_count`,`cover_url`,`desc_video_url`,`juice_amount`,`file_size`,`origin_type`,`source_project`,`template_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 15:
                // Ignoring insert of the four composition columns.
                return "INSERT OR IGNORE INTO `project_compositions` (`composition_id`,`project_id`,`parent_id`,`name`) VALUES (?,?,?,?)";
            case 16:
                // Replacing insert of the same four columns.
                return "INSERT OR REPLACE INTO `project_compositions` (`composition_id`,`project_id`,`parent_id`,`name`) VALUES (?,?,?,?)";
            default:
                // Eleven columns for the default kind. `order` is an SQL keyword, so the backtick
                // quoting used for all identifiers is needed for that column to parse.
                return "INSERT OR REPLACE INTO `project_effects` (`effect_id`,`layer_id`,`package_key`,`order`,`type`,`name`,`data_path`,`enable`,`isVip`,`project_id`,`group_effect_parameter`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
