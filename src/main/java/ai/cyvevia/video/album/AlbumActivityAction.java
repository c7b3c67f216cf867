/*
 * A no-argument callback bound to one AlbumActivity: kind 0 opens the app's system settings page,
 * and any other kind finishes the activity. Both paths return the shared unit value, so the object
 * fits wherever a Function0 is expected.
 */
package ai.cyvevia.video.album;

import app.support.AppUtil;

import app.common.UnitValue;

import kotlin.jvm.functions.Function0;

/**
 * 打开应用设置或关闭[AlbumActivity]的回调
 */
public final class AlbumActivityAction implements Function0 {

    public final AlbumActivity activity;
    public final int kind;

    public AlbumActivityAction(AlbumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched exactly; 1, -1 or any other value all take the finish() path.
        switch (kind) {
            case 0: {
                AlbumActivity activity = this.activity;
                String str = AlbumActivity.KEY_MEDIA_TYPE;
                AppUtil.openAppSettings(activity);
                return UnitValue.INSTANCE;
            }

            default: {
                AlbumActivity activity = this.activity;
                String str = AlbumActivity.KEY_MEDIA_TYPE;
                activity.finish();
                return UnitValue.INSTANCE;
            }
        }
    }
}
