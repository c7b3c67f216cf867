/*
 * Exposes three shared AlbumPermissions instances, aliased by media type, plus a static guard that
 * reads the running SDK level and throws IllegalStateException unless at least one media-read
 * permission is granted. The instances carry no fields, so only object identity tells them apart.
 */
package album;

import ai.cyvevia.video.album.data.AlbumDataSource;
import ai.cyvevia.video.album.data.AlbumMediaType;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class AlbumPermissions implements AlbumMediaType, AlbumDataSource {
    public static final AlbumPermissions firstInstance = new AlbumPermissions();
    public static final AlbumPermissions secondInstance = new AlbumPermissions();
    public static final AlbumPermissions thirdInstance = new AlbumPermissions();
    /** The album list's names for the three media types: images only, videos only, both. */
    public static final AlbumPermissions PHOTO = secondInstance;
    public static final AlbumPermissions VIDEO = thirdInstance;
    public static final AlbumPermissions ALL = firstInstance;

    public static final void requireAlbumPermission(AlbumPermissions permissions, Context context) {
        int sdk = Build.VERSION.SDK_INT;
        boolean granted = false;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; on SDK 33 and up, either image or
        // video access is enough.
        if (sdk >= 33 && (ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0 ||
            ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0)) {
            granted = true;
        } else if (sdk >= 34 && ContextCompat.checkSelfPermission(
            context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
            granted = true;
        } else if (ContextCompat.checkSelfPermission(context,
            "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            granted = true;
        }
        if (!granted) {
            throw new IllegalStateException("没有相册权限");
        }
    }
}
