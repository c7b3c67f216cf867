/*
 * Maps each MediaEntity.Type constant's ordinal to a fixed case number, Photo 1, Video 2 and Audio
 * 3, so a switch can index this array. Any other constant keeps 0.
 */
package app.imageprocessing;

import us.cyvevia.video.preparation.model.MediaEntity;

/** Ordinal-to-case lookup table for switches over {@link MediaEntity.Type}. */
public abstract class MediaTypeSwitch {
    public static final int[] $SwitchMap$us$cyvevia$video$preparation$model$MediaEntity$Type;

    static {
        int[] entityMap = new int[MediaEntity.Type.values().length];
        try {
            // Each NoSuchFieldError catch lets the table build even if that constant is absent at
            // run time.
            entityMap[MediaEntity.Type.Photo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            entityMap[MediaEntity.Type.Video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            entityMap[MediaEntity.Type.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$cyvevia$video$preparation$model$MediaEntity$Type = entityMap;
    }
}
