/*
 * Static helpers used around the editor. They convert stored project records to and from in-memory
 * projects and copy transform panel values from UI state into repository items, returning the
 * items that changed. They also clamp comparable values, validate list indices and ranges with
 * descriptive exceptions, build okio Options, pair history records and report toolbar analytics
 * events. Only getChangedModules changes state, by writing into the repository's items in place.
 */
package app.cyvevia.util

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel
import ai.cyvevia.video.editor.history.IHistoryRecord
import ai.cyvevia.video.editor.transform.factory.TransformModuleRepository
import android.view.View
import android.view.ViewGroup
import app.collect.EventReporter
import app.data.entity.ProjectEntity
import app.editor.history.CombinedHistoryRecord
import app.timeline2.NativeProject
import app.timeline2.parseOriginType
import app.transform.PanelItem
import app.transform.ui.TransformParamUiState
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.Resolution
import logging.LogClient
import okio.ByteString
import okio.Options

object AppUtils {

    @JvmStatic
    fun logWarning(
        client: LogClient?,
        tag: String,
        first: String,
        message: String?
    ) {
        // Does nothing when the client is null. A null message is passed through unchanged.
        client?.logEntry(tag, first, message)
    }

    const val ZERO = 0

    @JvmStatic
    fun <T : Comparable<T>> T.clamp(a: T, b: T): T {
        // The bounds may be given in either order. For example, 15.clamp(10, 3) swaps them to
        // lower 3 and upper 10, then returns 10.
        val (lower, upper) = if (a > b) b to a else a to b
        return when {
            this < lower -> lower
            this > upper -> upper
            else -> this
        }
    }

    @JvmStatic
    fun getChangedModules(
        repository: TransformModuleRepository,
        uiState: TransformParamUiState?
    ): ArrayList<PanelItem> {
        // For each repository item, reads the UI value stored under the item's type tag and parses
        // it as an Int. When it differs from the item's content, writes it into the item and
        // collects the item. Example: stored 5 and UI "8" sets content to 8 and returns the item.
        val modelsChanged = ArrayList<PanelItem>()

        for (model in repository.getItems()) {
            var currentValueStr = uiState?.values?.get(model.type.tag)
            // A null state or a missing key counts as 0, so an item with nonzero content is reset
            // and reported as changed. A non-numeric string makes toInt throw
            // NumberFormatException.
            var currentValue = currentValueStr?.toInt() ?: 0
            var modelValue = model.value.valueData

            if (modelValue.content != currentValue) {
                modelValue.content = currentValue
                modelsChanged.add(model)
            }
        }

        return modelsChanged
    }

    @JvmStatic
    val ViewGroup.childViews: ArrayList<View>
        get() = ArrayList<View>().apply {
            for (i in 0 until childCount)
                add(getChildAt(i))
        }


    @JvmStatic
    fun ProjectEntity.toProject(): NativeProject {
        // Each enum is restored with valueOf from the name written by toEntity. A name with no
        // matching constant throws IllegalArgumentException. Arguments are positional and must
        // follow the NativeProject and ProjectConfig constructor order.
        return NativeProject(
            projectId,
            createTime,
            lastVisitTime,
            ProjectConfig(
                projectId,
                projectName,
                compositionNameSerial,
                projectVersion,
                AspectRatio.valueOf(aspectRatio),
                width,
                height,
                FrameRate.valueOf(frameRate),
                coverUrl,
                frameCount,
                Resolution.valueOf(exportResolution),
                frameLabels,
                isShowGrid,
                previewLevel,
                emptyObjectNameSerial,
                cameraNameSerial,
                isEnabledRewardVideo,
                triedFeatureKey,
                parseOriginType(originType),
                sourceProject
            ),
            isImportProject,
            projectOwner,
        )
    }

    @JvmStatic
    fun NativeProject.toEntity(sourceProjectId: String): ProjectEntity {
        val id = this.id
        val config = config

        val projectName = config.name
        val createTime = createTime
        val nameSerial = config.nameSerial
        // Enums are persisted by name so that toProject can read them back with valueOf.
        val aspectRatio = config.ratio.name
        val width = config.resolutionWidth
        val height = config.resolutionHeight
        val frameRate = config.fps.name
        // A null cover is stored as an empty string.
        val cover = config.cover ?: ""
        val frameCount = config.frameCount

        // A lastVisitTime of 0 is treated as never visited and replaced by createTime.
        val calculatedLastVisitTime = if (0L != lastVisitTime) lastVisitTime else createTime
        val exportResolution = config.exportResolution.name
        val isShowGrid = config.isShowGrid
        val frameLabels = config.frameLabel
        val previewLevel = config.previewLevel
        val projectVersion = config.version
        val emptyObjectNameSerial = config.emptyObjectNameSerial
        val cameraNameSerial = config.cameraNameSerial

        val isEnabledRewardVideo = config.isEnabledRewardVideo

        val triedFeatureKey = config.triedFeatureKey
        val isImportProject = isImportProject

        val origin = config.origin
        // An UNKNOWN origin is persisted as the LOCAL type.
        val originType = if (origin != ProjectOriginType.UNKNOWN)
            origin.type else ProjectOriginType.LOCAL.type

        val projectOwner = projectOwner

        // Arguments are positional and follow ProjectEntity's constructor order, which differs
        // from the ProjectConfig order used in toProject. For example, nameSerial comes after
        // emptyObjectNameSerial here. sourceProjectId comes from the caller, not from the project.
        return ProjectEntity(
            id,
            projectName,
            projectVersion,
            createTime,
            calculatedLastVisitTime,
            exportResolution,
            aspectRatio,
            width,
            height,
            frameRate,
            cover,
            frameCount,
            frameLabels,
            isShowGrid,
            previewLevel,
            emptyObjectNameSerial,
            nameSerial,
            cameraNameSerial,
            isEnabledRewardVideo,
            triedFeatureKey,
            isImportProject,
            originType,
            sourceProjectId,
            projectOwner
        )
    }

    @JvmStatic
    fun buildOptions(vararg byteStrings: ByteString): Options = Options.of(*byteStrings)

    @JvmStatic
    fun newHistoryPair(prevHistory: IHistoryRecord, newHistory: IHistoryRecord)
            : CombinedHistoryRecord =
        CombinedHistoryRecord(prevHistory, newHistory)


    // region Static

    @JvmStatic
    fun trackToolbarAction(
        subElementId: GenToolbarPanel.SubElementId,
        source: GenToolbarPanel.Source,
        action: GenToolbarPanel.Action
    ) {
        // Reports an edit_panel_action event for the "toolbar_panel" element, leaving the two
        // optional fields null.
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "toolbar_panel",
                subElementId.value,
                source.value,
                null,
                null,
                action.value,
            ),
            "edit_panel_action"
        )
    }

    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        // Returns silently only when 0 <= index < size. Example: index 5 with size 3 throws "index
        // (5) must be less than size (3)".
        if (index in 0 until size) {
            return
        }
        val detail = if (index >= 0) {
            // With a non-negative index, a negative size is reported as IllegalArgumentException
            // rather than IndexOutOfBoundsException.
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            com.google.common.base.Strings.lenientFormat(
                "%s (%s) must be less than size (%s)",
                "index", index, size
            )
        } else {
            com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index)
        }

        throw IndexOutOfBoundsException(detail)
    }

    @JvmStatic
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        // The range is valid only when 0 <= fromIndex <= toIndex <= size.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
            // The message checks the start index first, then the end index, then their order.
            // Example: from 2, to 1 and size 5 gives "end index (1) must not be less than start
            // index (2)".
            val detail = if (fromIndex !in 0..size) {
                outOfBoundsMessage(fromIndex, size, "start index")
            } else {
                when (toIndex) {
                    !in 0..size ->
                        outOfBoundsMessage(toIndex, size, "end index")

                    else ->
                        com.google.common.base.Strings.lenientFormat(
                            "end index (%s) must not be less than start index (%s)",
                            toIndex,
                            fromIndex
                        )
                }
            }
            throw IndexOutOfBoundsException(detail)
        }
    }

    @JvmStatic
    fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
        // Callers pass an index outside 0..size, so a non-negative index here means it exceeds
        // size. A negative size throws IllegalArgumentException instead of returning a message.
        return if (index < 0) {
            com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", desc, index)
        } else {
            if (size < 0) {
                throw IllegalArgumentException(
                    "negative size: $size"
                )
            } else { // index > size
                com.google.common.base.Strings.lenientFormat(
                    "%s (%s) must not be greater than size (%s)", desc, index, size
                )
            }
        }
    }

    // endregion
}
