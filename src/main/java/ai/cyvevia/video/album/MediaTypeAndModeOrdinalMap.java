/*
 * Lookup tables from enum ordinal to a fixed switch case number for MediaBrief.Type and
 * ResourcePickerViewModel.Mode, filled once when the class initialises. VIDEO maps to 1 and PHOTO
 * to 2, PERSISTENT to 1 and TEMPORARY to 2, and any other constant keeps the default 0.
 */
package ai.cyvevia.video.album;

import us.cyvevia.video.model.MediaBrief;

/**
 * @see MediaBrief.Type
 * @see ResourcePickerViewModel.Mode
 */
public abstract class MediaTypeAndModeOrdinalMap {
    public static final int[] $SwitchMap$us$cyvevia$video$model$MediaBrief$Type;
    public static final int[] $SwitchMap$ai$cyvevia$video$album$ResourcePickerViewModel$Mode;

    static {
        int[] is = new int[MediaBrief.Type.values().length];
        try {
            // Each store sits in its own try, so a constant missing at run time (NoSuchFieldError)
            // leaves only that slot at 0 and does not stop class initialisation.
            is[MediaBrief.Type.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaBrief.Type.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$cyvevia$video$model$MediaBrief$Type = is;
        int[] is1 = new int[ResourcePickerViewModel.Mode.values().length];
        try {
            is1[ResourcePickerViewModel.Mode.PERSISTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ResourcePickerViewModel.Mode.TEMPORARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$album$ResourcePickerViewModel$Mode = is1;
    }
}
