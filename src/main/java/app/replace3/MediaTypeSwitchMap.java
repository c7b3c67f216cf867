/*
 * Builds a lookup table indexed by BuildInMediaType ordinal that maps Image to 1, Video to 2 and
 * Audio to 3, filled once when the class loads.
 */
package app.replace3;

import us.cyvevia.video.builtindatasource.BuildInMediaType;

public abstract class MediaTypeSwitchMap {

    // $FF: synthetic field
    public static final int[] $SwitchMap$us$cyvevia$video$builtindatasource$BuildInMediaType;

    static {
        // One slot per constant; unlisted constants stay 0, and a constant missing at run time is
        // skipped by its own NoSuchFieldError catch.
        int[] mapping = new int[BuildInMediaType.values().length];
        try {
            mapping[BuildInMediaType.Image.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BuildInMediaType.Video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BuildInMediaType.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$cyvevia$video$builtindatasource$BuildInMediaType = mapping;
    }
}
