/*
 * Holds three ordinal-to-case tables, one each for LocalMediaDatasourceType, MediaEntity.Type and
 * MediaBrief.Type. All three use the same codes, 1 for the image or photo kind, 2 for video and 3
 * for audio, so switches over them line up. Any constant not listed keeps 0, and each
 * NoSuchFieldError catch lets a table build even if that constant is absent at run time.
 */
package app.media.types;

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType;

import us.cyvevia.video.model.MediaBrief;
import us.cyvevia.video.preparation.model.MediaEntity;

/** Ordinal-to-case lookup tables for switches over the media type enums. */
public abstract class MediaTypeMaps {
    public static final int[] $SwitchMap$com$camera360$cyvevia$datasource$local$media$LocalMediaDatasourceType;
    public static final int[] $SwitchMap$us$cyvevia$video$preparation$model$MediaEntity$Type;
    public static final int[] $SwitchMap$us$cyvevia$video$model$MediaBrief$Type;

    static {
        int[] datasourceMap = new int[LocalMediaDatasourceType.values().length];
        try {
            datasourceMap[LocalMediaDatasourceType.Image.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            datasourceMap[LocalMediaDatasourceType.Video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            datasourceMap[LocalMediaDatasourceType.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$camera360$cyvevia$datasource$local$media$LocalMediaDatasourceType = datasourceMap;
        // Same codes as MediaTypeSwitch gives for this enum.
        int[] entityMap = new int[MediaEntity.Type.values().length];
        try {
            entityMap[MediaEntity.Type.Photo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            entityMap[MediaEntity.Type.Video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            entityMap[MediaEntity.Type.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$cyvevia$video$preparation$model$MediaEntity$Type = entityMap;
        // MediaBrief.Type names its constants in upper case but takes the same 1 to 3 codes.
        int[] briefMap = new int[MediaBrief.Type.values().length];
        try {
            briefMap[MediaBrief.Type.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            briefMap[MediaBrief.Type.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            briefMap[MediaBrief.Type.AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$cyvevia$video$model$MediaBrief$Type = briefMap;
    }
}
