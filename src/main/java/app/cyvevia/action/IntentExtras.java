/*
 * Typed readers for extras passed through Intents and Bundles: each lookup method pairs one fixed
 * key with the class expected under it and returns the platform's typed lookup result, which is
 * null when the key is absent. Several keys are shared, so the same stored entry can be read as
 * different classes by different methods. The class is abstract and holds only static methods, so
 * it is used without instances.
 */
package app.cyvevia.action;

import ai.cyvevia.video.album.AlbumActivity;
import ai.cyvevia.video.album.model.ResourcePickerResult;
import ai.cyvevia.video.editor.cutout.record.CutoutRecord;
import ai.cyvevia.video.editor.interpolation.model.InterpolationVideoInfo;
import ai.cyvevia.video.editor.preset.model.PresetPanelHeightInfo;
import ai.cyvevia.video.editor.rsmb.model.FixRollingShutterVideoInfo;
import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo;
import ai.cyvevia.video.editor.superresolution.model.PicInfo;
import ai.cyvevia.video.editor.superresolution.model.VideoInfo;
import ai.cyvevia.video.login.uistate.LoginParameter;
import ai.cyvevia.video.login.uistate.LoginResult;
import ai.cyvevia.video.output.ShareFragmentUiArgs;
import ai.cyvevia.video.output.ShareVideoInfo;
import ai.cyvevia.video.settings.LinkJumpType;
import ai.cyvevia.video.shareresults.model.OperateType;
import ai.cyvevia.video.shareresults.model.ShareProjectInfo;
import ai.cyvevia.video.shareresults.model.ShareWorkResultData;
import ai.cyvevia.video.template.dialog.detail.ImportTemplateResult;
import ai.cyvevia.video.template.dialog.query.QueryTemplateResult;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogConfig;
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2;

import java.io.Serializable;

/**
 * Typed bundle and intent lookups; these use the API 33 overloads, callers check the SDK level.
 */
public abstract class IntentExtras {

    /**
     * Zero flags ask the package manager for no optional package details; PackageInfoFlags is
     * itself an API 33 type.
     */
    public static PackageManager.PackageInfoFlags getDefaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    /**
     * Returns Object, so callers cast the result to RsmbVideoInfo themselves.
     */
    public static Object getReelSmartMotionBlurVideoInfo(Bundle bundle) {
        return bundle.getParcelable("reel_smart_motion_blur_video_info", RsmbVideoInfo.class);
    }

    public static Object getFixRollingShutterVideoInfo(Bundle bundle) {
        return bundle.getParcelable("fix_rolling_shutter_effect_video_info", FixRollingShutterVideoInfo.class);
    }

    public static Serializable getMediaType(Intent intent) {
        return intent.getSerializableExtra("media_type", AlbumActivity.MediaType.class);
    }

    /**
     * Read through the Serializable lookup with Long.class, so the result is a boxed Long or null
     * rather than a primitive.
     */
    public static Serializable getDurationLimit(Intent intent) {
        return intent.getSerializableExtra("duration_limit", Long.class);
    }

    /**
     * Same "medias" key as getMediaItems below; this method reads it as a whole
     * ResourcePickerResult, while getMediaItems reads it as a single ResourcePickerResult.Media.
     */
    public static Object getMedias(Intent intent) {
        return intent.getParcelableExtra("medias", ResourcePickerResult.class);
    }

    public static Object getMediaItems(Intent intent) {
        return intent.getParcelableExtra("medias", ResourcePickerResult.Media.class);
    }

    public static Serializable getLinkJumpType(Intent intent) {
        return intent.getSerializableExtra("key_extra", LinkJumpType.class);
    }

    /**
     * "p_dialog_info" is read by three methods: as a DialogConfig parcelable here, as a
     * DialogInfo2 serializable, and with Object.class as any serializable.
     */
    public static Object getDialogConfig(Bundle bundle) {
        return bundle.getParcelable("p_dialog_info", DialogConfig.class);
    }

    public static Serializable getDialogInfo2(Bundle bundle) {
        return bundle.getSerializable("p_dialog_info", DialogInfo2.class);
    }

    /**
     * Passing Object.class accepts any Serializable stored under the key; the raw Class cast lets
     * the generic call compile.
     */
    public static Serializable getDialogInfo(Bundle bundle) {
        return bundle.getSerializable("p_dialog_info", (Class) Object.class);
    }

    public static Serializable getSuperResolutionPicInfo(Bundle bundle) {
        return bundle.getSerializable("super_resolution_pic_info", PicInfo.class);
    }

    public static Serializable getSuperResolutionVideoInfo(Bundle bundle) {
        return bundle.getSerializable("super_resolution_video_info", VideoInfo.class);
    }

    /**
     * Unlike most methods here, this one returns the concrete ShareVideoInfo type, so callers need
     * no cast.
     */
    public static ShareVideoInfo getSuperResolutionShareVideoInfo(Bundle bundle) {
        return bundle.getParcelable("super_resolution_share_video_info", ShareVideoInfo.class);
    }

    /**
     * The shared picture path is stored as a Uri parcelable, not a string.
     */
    public static Uri getSuperResolutionSharePicPath(Bundle bundle) {
        return bundle.getParcelable("super_resolution_share_pic_path", Uri.class);
    }

    public static Serializable getShareProjectOperateType(Intent intent) {
        return intent.getSerializableExtra("share_project_callback_key", OperateType.class);
    }

    /**
     * "share_project_result_data" is also read by getShareWorkResultData as a ShareWorkResultData;
     * which class fits depends on what the sender stored.
     */
    public static Object getShareProjectInfo(Intent intent) {
        return intent.getParcelableExtra("share_project_result_data", ShareProjectInfo.Project.class);
    }

    public static Object getShareWorkResultData(Intent intent) {
        return intent.getParcelableExtra("share_project_result_data", ShareWorkResultData.class);
    }

    public static Serializable getCutoutRecord(Bundle bundle) {
        return bundle.getSerializable("cutout_result_params", CutoutRecord.class);
    }

    /**
     * The project id comes back typed as Serializable; callers cast it to String.
     */
    public static Serializable getProjectId(Intent intent) {
        return intent.getSerializableExtra("project_id", String.class);
    }

    public static Serializable getInterpolationVideoInfo(Bundle bundle) {
        return bundle.getSerializable("interpolation_video_info", InterpolationVideoInfo.class);
    }

    public static Object getQueryTemplateCallback(Bundle bundle) {
        return bundle.getParcelable("quire_template_callback", QueryTemplateResult.class);
    }

    public static Object getImportProjectCallback(Bundle bundle) {
        return bundle.getParcelable("import_project_callback", ImportTemplateResult.class);
    }

    public static Object getPresetPanelHeightInfo(Bundle bundle) {
        return bundle.getParcelable("key_panel_height", PresetPanelHeightInfo.class);
    }

    /**
     * Third-party and default login screens store the same LoginParameter type under separate
     * keys, so one Bundle can carry both.
     */
    public static Object getThirdAuthLoginParameter(Bundle bundle) {
        return bundle.getParcelable("ThirdAuthLoginFragmentKey", LoginParameter.class);
    }

    public static Object getDefaultLoginParameter(Bundle bundle) {
        return bundle.getParcelable("DefaultLoginFragmentKey", LoginParameter.class);
    }

    public static Object getLoginResult(Bundle bundle) {
        return bundle.getParcelable("login_result", LoginResult.class);
    }

    /**
     * Returns the concrete ShareFragmentUiArgs, like getSuperResolutionShareVideoInfo.
     */
    public static ShareFragmentUiArgs getShareFragmentUiArgs(Bundle bundle) {
        return bundle.getParcelable("share_fragment_ui_args", ShareFragmentUiArgs.class);
    }

}
