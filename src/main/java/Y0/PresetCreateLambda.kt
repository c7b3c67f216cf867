/*
 * Publishes a preset in a fixed order. The preset JSON passed in as coverPath is written to a new
 * file in the preset resource folder and uploaded. The preview file named by info.coverPath is
 * checked and uploaded. The two returned URLs go into a PresetPackageModel together with a speed
 * worked out from the layers' key frames. That model is serialized with the creator's Moshi
 * instance and saved through the preset API, and the response is emitted to the local preset
 * updates before it is returned. Each step runs on the calling coroutine, and any failure surfaces
 * as a thrown exception.
 */
package Y0

import ai.cyvevia.video.editor.preset.exception.GifNotExistException
import ai.cyvevia.video.editor.preset.exception.UploadFileException
import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.video.cyvevia.api.ops.data.UploadFileType
import ai.video.cyvevia.api.preset.data.CreatePresetData
import ai.video.cyvevia.api.preset.data.PresetResponse

import android.util.Size

import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider

import java.io.BufferedWriter
import java.io.File
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.util.UUID

import files.FileKeys

import kotlin.math.abs
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope

import login.LoginModel

import model.Layer

import network.ApiClients

import us.renbenix.cyvevia.repository.preset.model.PresetJsonContentModel
import us.renbenix.cyvevia.repository.preset.model.PresetPackageModel
import us.renbenix.cyvevia.repository.preset.model.PresetResourceInfo

class PresetCreateLambda(
    val creator: PresetPackageCreator,
    val info: CreatePresetInfo,
    val size: Size,
    val frameCount: Int,
    val layers: List<Pair<*, Layer>>,
    val coverPath: String
) : suspend (CoroutineScope) -> Result<PresetResponse> {

    /**
     * The form PresetPackageCreator makes it in: [background] is the project's frame rate and
     * [presetJson] the preset's JSON (written to a file and uploaded as the package).
     */
    constructor(
        creator: PresetPackageCreator,
        presetInfo: CreatePresetInfo,
        videoSize: Size,
        background: Int,
        layers: ArrayList<Pair<String, Layer>>,
        presetJson: String
    ) : this(creator = creator, info = presetInfo, size = videoSize, frameCount = background, layers = layers, coverPath = presetJson)

    /**
     * Runs the steps inside coroutineScope so that callers need no scope of their own.
     */
    suspend operator fun invoke(): Result<PresetResponse> = kotlinx.coroutines.coroutineScope { invoke(this) }

    override suspend fun invoke(scope: CoroutineScope): Result<PresetResponse> {
        // 1. 写 coverPath 到本地 JSON 文件
        val jsonDir = creator.resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Preset)
        // A random UUID name gives each call its own file. The same file is read again later for
        // its length in the package model.
        val file = File(jsonDir, "${UUID.randomUUID()}.json")
        file.outputStream().use { fos ->
            BufferedWriter(OutputStreamWriter(fos, Charset.forName("UTF-8"))).use { writer ->
                writer.write(coverPath)
            }
        }
        // 2. 上传 cover json
        val filePath = file.absolutePath
        // Any upload failure is rethrown as UploadFileException carrying the cause's message, or
        // "Upload failed" when that message is null.
        val url = runCatching {
            creator.resourceStore.upload(filePath, FileKeys.keyOf(filePath), UploadFileType.OTHER)
        }.getOrElse { throw UploadFileException(it.message ?: "Upload failed") }

        // For a 1080 by 1920 size this reads "1080 x 1920".
        val quality = "${size.width} x ${size.height}"
        // With no logged-in user, the author falls back to an empty string.
        val userInfo = LoginModel.currentUserInfo()?.userInfo
        val presetData = CreatePresetData(
            previewUrl = "",
            name = info.name,
            previewFileOrLocalUrl = info.coverPath,
            totalFrames = info.duration,
            quality = quality,
            fps = frameCount,
            author = if (userInfo != null) userInfo.nickname else "",
            amountJuice = info.juiceAmount,
            desc = info.desc
        )
        // 3. 上传 preview gif
        val previewPath = presetData.previewFileOrLocalUrl
        // The preview path comes from info.coverPath. A missing file stops the run with
        // GifNotExistException before anything is saved, though the JSON file has already been
        // uploaded by then.
        val gifFile = File(previewPath)
        if (!gifFile.exists()) {
            throw GifNotExistException()
        }
        val gifUrl = runCatching {
            creator.resourceStore.upload(previewPath, FileKeys.keyOf(previewPath), UploadFileType.IMAGE)
        }.getOrElse { throw UploadFileException(it.message ?: "Upload failed") }

        // 计算各图层相邻关键帧之间的最小间隔
        val layerList = layers.map { it.second }
        val fps = frameCount.toFloat()
        // Each layer yields the shortest gap in frames between adjacent key frames over all its
        // tracks, or -1 when no track has two key frames.
        val layerGaps = layerList.map { layer ->
            val keyFrameLists = buildList<List<KeyFrame>> {
                // ADJUST layers contribute only opacity and effect-parameter tracks. Translate and
                // scale are each added twice through the aliases below, which does not change a
                // minimum.
                if (layer.type != LayerType.ADJUST) {
                    val transform = layer.transform
                    add(transform.positionX.keyFrames)
                    add(transform.positionY.keyFrames)
                    add(transform.scaleX.keyFrames)
                    add(transform.scaleY.keyFrames)
                    add(transform.rotation.keyFrames)
                    add(transform.anchor.keyFrames)
                }
                add(layer.blend.opacity.keyFrames)
                layer.effects?.forEach { effect ->
                    effect.params?.forEach { param ->
                        add(param.keyFrames)
                    }
                }
            }
            // reduce walks each list pair by pair in stored order, keeping the smallest absolute
            // difference. Frames at 0, 10 and 14 give gaps of 10 and 4, so the result is 4.
            keyFrameLists.map { frames ->
                if (frames.size < 2) {
                    -1
                } else {
                    var shortestGap = -1
                    frames.reduce { previous, next ->
                        val gap = abs(next.frame - previous.frame)
                        shortestGap = if (shortestGap != -1) min(shortestGap, gap) else gap
                        next
                    }
                    shortestGap
                }
            }.filter { it != -1 }.minOrNull() ?: -1
        }
        // This is null when no layer has any gap, which sets speed to 0.
        val minGap = layerGaps.filter { it != -1 }.minOrNull()
        // Speed divides the first non-ADJUST layer's frame count by fps and then by the shortest
        // gap: 90 frames at 30 fps with a gap of 5 gives 90 / 30 / 5 = 0.6. With no non-ADJUST
        // layer the numerator is 0. A gap of 0, from two key frames on the same frame, makes the
        // float division give Infinity or NaN.
        val speed = if (minGap != null) {
            val layer = layerList.firstOrNull { it.type != LayerType.ADJUST }
            (layer?.duration ?: 0) / fps / minGap
        } else {
            0f
        }

        // 4. 组装 json
        val speedText = speed.toString()
        // This is the duration in seconds as text: 150 total frames at 30 fps gives "5.0".
        val durationText = (presetData.totalFrames.toFloat() / presetData.fps).toString()
        // minSpeed and maxSpeed carry the same value. The resource sizes are read from the written
        // JSON file and from the preview file.
        val packageModel = PresetPackageModel(
            id = UUID.randomUUID().toString(),
            name = presetData.name,
            displayName = presetData.name,
            author = presetData.author,
            duration = durationText,
            minSpeed = speedText,
            maxSpeed = speedText,
            quality = presetData.quality,
            fps = frameCount,
            isCollected = false,
            isDownloaded = false,
            jsonResource = PresetResourceInfo(0, 0, file.length(), url),
            previewResource = PresetResourceInfo(0, 0, gifFile.length(), gifUrl),
            amountJuice = presetData.amountJuice,
            desc = presetData.desc,
            appVersion = "2.0.6-5.1"
        )
        val contentModel = PresetJsonContentModel(preset = packageModel)
        // The package is wrapped in a content model and serialized with the creator's Moshi
        // adapter. This JSON, not the uploaded file, is what goes into the save request.
        val json = creator.moshi.adapter(PresetJsonContentModel::class.java).toJson(contentModel)
        // The save sends presetData copied with the serialized JSON and the preview URL as its
        // first two constructor values. The response is emitted to the local preset updates before
        // it is returned. Any failure here is rethrown, so a returned Result is always a success.
        return runCatching {
            // 5. 保存 preset
            val response = ApiClients.presetApi.savePreset(presetData.copy(json, gifUrl))
            // 6. 通知本地数据更新
            creator.presetLocalSource.presetUpdates().emit(response)
            // 7. 返回保存结果
            response
        }.onFailure { throw it }
    }
}

// The layer's tracks under the names the key-frame gap count reads them by: the position's x and y
// are one translate track, the scale's x and y one scale track.
private val app.timeline2.Transform.positionX get() = translate
private val app.timeline2.Transform.positionY get() = translate
private val app.timeline2.Transform.scaleX get() = scale
private val app.timeline2.Transform.scaleY get() = scale
/**
 * Effect parameters, key-frame positions, layer duration and account user info read properties,
 * frameIndex, frameCount and data. Duration is therefore counted in frames, which is why speed
 * divides it by fps.
 */
private val app.timeline2.Effect.params get() = properties
private val KeyFrame.frame get() = frameIndex
private val Layer.duration get() = frameCount
private val app.account.AccountInfo.userInfo get() = data
