/*
 * Turns import failures into localized user-facing messages and converts project and preset API
 * models into TemplateDetail for the import screen. errorMessage dispatches on the exception type
 * and passes ImportFailedException to importFailedMessage, which compares the exception's msg text
 * with the msg of known ImportFailedReason and CodeFailedReason values. Preset conversion is
 * suspend because it asks the project API for a preview video.
 */
package app.templateimport

import app.cyvevia.util.CommonUtils
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.exception.UploadFileException
import ai.cyvevia.video.template.CodeFailedReason
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import ai.video.cyvevia.api.preset.data.PresetResponse
import api.ApiHolder
import app.timeline2.TemplateProject
import android.util.Size
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.squareup.moshi.Moshi
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import us.renbenix.cyvevia.repository.preset.model.PresetJsonContentModel

object TemplateImportUtils {

    /**
     * Upload failures all map to a retry-network prompt; only the fallback branch can return null,
     * through localizedMessage.
     */
    fun errorMessage(error: Throwable): String? = when (error) {
        is ImportFailedException -> importFailedMessage(error)
        is UploadFileException -> ContextUtils.getString(R.string.str_check_network_retry, CommonUtils.getAppContext())

        else -> error.localizedMessage
    }

    /**
     * Branches compare message strings rather than enum identity, and the first equal msg wins.
     * MISSED_CODE and INVALID_CODE show the same link-missing text, and any unmatched msg falls
     * back to unknown_error.
     */
    fun importFailedMessage(error: ImportFailedException) = when (error.msg) {
        ImportFailedReason.LOW_APP_VERSION.msg -> {
            ContextUtils.getString(R.string.import_failed_low_app_version, CommonUtils.getAppContext())
        }

        ImportFailedReason.LOW_PROJECT_VERSION.msg -> {
            ContextUtils.getString(R.string.import_failed_low_template_version, CommonUtils.getAppContext())
        }

        ImportFailedReason.PARTICLE_CODE_NOT_SUPPORTED.msg -> {
            ContextUtils.getString(R.string.import_failed_particle_code_not_supported, CommonUtils.getAppContext())
        }

        ImportFailedReason.PRESET_CODE_NOT_SUPPORTED.msg -> {
            ContextUtils.getString(R.string.import_failed_preset_code_not_supported, CommonUtils.getAppContext())
        }

        ImportFailedReason.CLOUD_PROJECT_NOT_FOUND.msg -> {
            ContextUtils.getString(R.string.str_import_project_not_exist, CommonUtils.getAppContext())
        }

        ImportFailedReason.DOWNLOAD_RESOURCE_NOT_FOUND.msg -> {
            ContextUtils.getString(R.string.str_import_failed_invalid_resource, CommonUtils.getAppContext())
        }

        ImportFailedReason.NEED_LOGIN.msg -> {
            ContextUtils.getString(R.string.str_import_need_login, CommonUtils.getAppContext())
        }

        ImportFailedReason.EXISTING.msg -> {
            ContextUtils.getString(R.string.str_existing_do_not_repeat, CommonUtils.getAppContext())
        }

        CodeFailedReason.MISSED_CODE.msg -> {
            ContextUtils.getString(R.string.str_import_link_not_exist, CommonUtils.getAppContext())
        }

        // Both network reasons, from either enum, share one message.
        ImportFailedReason.NETWORK_ERROR.msg,
        CodeFailedReason.NETWORK_ERROR.msg -> {
            ContextUtils.getString(R.string.network_error_try_again, CommonUtils.getAppContext())
        }

        CodeFailedReason.MISSED_PROJECT.msg -> {
            ContextUtils.getString(R.string.code_failed_project_not_exists, CommonUtils.getAppContext())
        }

        CodeFailedReason.INVALID_CODE.msg -> {
            ContextUtils.getString(R.string.str_import_link_not_exist, CommonUtils.getAppContext())
        }

        else -> {
            ContextUtils.getString(R.string.unknown_error, CommonUtils.getAppContext())
        }
    }

    /**
     * The given code becomes the detail's source and the type is fixed to PROJECT.
     */
    fun TemplateProject.toTemplateDetail(channel: ImportChannel, code: String): TemplateDetail {
        return TemplateDetail(
            this.id,
            code,
            channel,
            SourceTemplateType.PROJECT,
            videoUrl = this.descUrl,
            name = this.name,
            author = this.author,
            size = if (this.width != null && this.height != null) {
                // A size is built only when both width and height are present; otherwise it stays
                // null.
                Size(this.width.toInt(), this.height.toInt())
            } else null,
            fps = this.fps,
            duration = this.duration,
            cover = this.cover,
            bytes = this.bytes
        )
    }

    suspend fun PresetResponse.toTemplateDetail(channel: ImportChannel): TemplateDetail {
        // If parsing jsonContent throws, the content becomes null, and the frame size then ends up
        // null; the API call below is not wrapped, so its exceptions reach the caller.
        val presetContent: PresetJsonContentModel? = try {
            Moshi.Builder().build().adapter(PresetJsonContentModel::class.java).run {
                this.fromJson(this@toTemplateDetail.jsonContent)
            }
        } catch (e: Exception) {
            null
        }
        // Only the first returned item's video URL is used, and an empty list gives a null
        // preview.
        val previewVideoUrl = ApiHolder.projectApi.getUgcSourceInfo(
            "preset",
            this.id
        ).items.firstOrNull()?.video?.url
        // The frameSize text is expected as "W*H": "1080*1920" yields Size(1080, 1920), while text
        // without '*' or with more than two parts, such as "1*2*3", yields null.
        val frameSize = presetContent?.base?.frameSize?.let {
            if (it.contains("*")) {
                val wh = it.split("*")
                if (wh.size == 2) Size(wh[0].toInt(), wh[1].toInt()) else null
            } else null
        }
        // An fps value missing from FrameRate.map falls back to FPS30, and duration and bytes are
        // always null for presets.
        return TemplateDetail(
            id = this.id,
            source = this.source,
            channel = channel,
            type = SourceTemplateType.PRESET,
            videoUrl = previewVideoUrl,
            name = this.name,
            author = this.author,
            size = frameSize,
            fps = FrameRate.map[this.fps] ?: FrameRate.FPS30,
            duration = null,
            cover = this.cover,
            bytes = null
        )
    }
}
