/*
 * Declares four non-null string constants: album identifiers for combined, video-only and
 * photo-only content, and one name string.
 */
package app.replace2;

import org.jetbrains.annotations.NotNull;

public final class AlbumConstants {
    @NotNull
    public static final String ALBUM_ALL_ID = "videoAndPhoto";

    @NotNull
    public static final String ALBUM_VIDEO_ID = "video";

    @NotNull
    public static final String ALBUM_PHOTO_ID = "photo";

    @NotNull
    public static final String CYVEVIA_NAME_STR = "Cyvevia";
}
