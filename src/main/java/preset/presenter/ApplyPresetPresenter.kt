/*
 * Turns a preset into converted layers and notify info for one layer, keeps the latest result, and
 * later removes the applied clip or packs the saved state into a history record. applyPreset has
 * to run first, because it sets the shared lateinit fields that every other method reads. All four
 * suspend methods hold one Mutex while they touch those fields. updateCurrentPreset converts the
 * stored preset again with new frame range, crop and thumbnail size, but keeps the original layer.
 */
package preset.presenter

import app.curve.transform.TrackEditor
import app.editor.history2.ToolActionRecord
import app.editor.timeline.MainLayerNotifyInfo
import app.editor.timeline.PresetMainLayers
import app.timeline2.Layer2
import android.util.Size
import Y0.EditingLayerSharer
import Y0.PresetLayerConverter
import Y0.ProjectEditingInteractor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import log.AppLogger
import us.renbenix.cyvevia.repository.preset.model.PresetData

class ApplyPresetPresenter(
    private val editingLayerSharer: EditingLayerSharer,
    private val projectEditingInteractor: ProjectEditingInteractor,
    private val presetLayerConverter: PresetLayerConverter,
    private val trackEditor: TrackEditor
) {
    /**
     * Keeps the fields below consistent as a set, so a reader never pairs converted layers from
     * one call with notify info from another.
     */
    private val mutex = Mutex()
    /**
     * updateCurrentPreset never changes this, so cancelApplyPreset always removes from the layer
     * passed to the latest applyPreset.
     */
    private lateinit var originalLayer: Layer2

    // 原始预设数据
    internal lateinit var currentPresetData: Pair<String, PresetData>
    // 应用预设的数据
    private lateinit var currentPresetApplyInfo: PresetMainLayers
    // 最终返回上报的数据
    private lateinit var currentPresetNotifyInfo: MainLayerNotifyInfo

    suspend fun applyPreset(
        layer: Layer2,
        presetId: String,
        presetData: PresetData,
        videoFrameRange: IntRange,
        cropValue: Float,
        thumbnailSize: Size
    ): Result<MainLayerNotifyInfo> {
        AppLogger.getInstance().log("ApplyPresetPresenter applyPreset")
        return try {
            mutex.withLock {
                // These two are set before conversion, so if conversion throws, they hold the new
                // layer and preset while the apply and notify info keep the previous call's
                // values.
                originalLayer = layer
                currentPresetData = Pair(presetId, presetData)
                val presetMainLayers = presetLayerConverter.convertPreset(presetData, videoFrameRange, cropValue, thumbnailSize)
                val action = editingLayerSharer.buildLayerBundle(presetMainLayers, layer)

                // Set only after both conversion and bundle building return, so a failure leaves
                // the previous pair unchanged.
                currentPresetApplyInfo = presetMainLayers
                currentPresetNotifyInfo = action

                Result.success(action)
            }
        } catch (e: Exception) {
            AppLogger.getInstance().recordException(Exception("applyPreset fail", e))
            Result.failure(e)
        }
    }


    suspend fun cancelApplyPreset(): Result<Unit> {
        AppLogger.getInstance().log("ApplyPresetPresenter cancelApplyPreset")
        mutex.withLock {
            // Not wrapped in try, so it throws if applyPreset never set the fields, while a failed
            // removal comes back as a failure Result. The map drops the success value.
            return trackEditor.removeClip(originalLayer, currentPresetNotifyInfo).map { }
        }
    }


    suspend fun confirmApplyPreset(): ToolActionRecord? {
        AppLogger.getInstance().log("ApplyPresetPresenter confirmApplyPreset")
        mutex.withLock {
            // Checks initialization so it returns null rather than throwing, but does not check
            // currentPresetData.
            if (this::originalLayer.isInitialized &&
                this::currentPresetNotifyInfo.isInitialized &&
                this::currentPresetApplyInfo.isInitialized
            ) {
                return ToolActionRecord(
                    originalLayer,
                    currentPresetNotifyInfo,
                    currentPresetApplyInfo
                )
            }
            return null
        }
    }

    /**
     * Not under the mutex, and it throws if applyPreset never succeeded. The main layer's effects come first,
     * then the adjust layers' effects in track order, and null lists are skipped.
     */
    fun collectAllItems(): ArrayList<Any> {
        val allItems = arrayListOf<Any>()

        currentPresetApplyInfo.mainLayerInfo.effects?.let { effects ->
            allItems.addAll(effects)
        }

        currentPresetApplyInfo.adjustTrackList.forEach { adjustTrack ->
            val adjustList = adjustTrack.adjustLayerList
            adjustList.forEach { adjustLayer ->
                adjustLayer.effects?.let { effects ->
                    allItems.addAll(effects)
                }
            }
        }
        return allItems
    }

    /**
     * 使用已保存的预设数据重新生成应用数据
     */
    suspend fun updateCurrentPreset(
        layer: Layer2,
        videoFrameRange: IntRange,
        cropValue: Float,
        thumbnailSize: Size
    ):Result<MainLayerNotifyInfo> {
        AppLogger.getInstance().log("ApplyPresetPresenter updateCurrentPreset")
        return try {
            mutex.withLock {
                // Throws if applyPreset never set currentPresetData, and the catch below returns
                // that as a failure. Only the preset is reused here, with the new conversion
                // arguments.
                val presetData = currentPresetData.second
                val presetMainLayers = presetLayerConverter.convertPreset(
                    presetData,
                    videoFrameRange,
                    cropValue,
                    thumbnailSize
                )
                // Builds the notify info with collectTracks rather than the buildLayerBundle call
                // used in applyPreset.
                val action =
                    projectEditingInteractor.collectTracks(presetMainLayers, layer)
                currentPresetApplyInfo = presetMainLayers
                currentPresetNotifyInfo = action

                Result.success(action)
            }
        } catch (e: Exception) {
            AppLogger.getInstance().recordException(Exception("updateCurrentPreset fail", e))
            Result.failure(e)
        }
    }
}
