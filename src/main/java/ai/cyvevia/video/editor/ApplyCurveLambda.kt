/*
 * Applies a preset curve, chosen by category and index from buildCurveItems, to the keyframe of
 * the selected effect property at the current play position. Inputs are read from the view model's
 * current flow values, and any missing piece ends the call silently without changes. The write
 * goes through the curve runtime's clipboard manager on the IO dispatcher. Only if that write
 * reports success is the entity parameter updated, the property looked up again in the refreshed
 * composition, and its keyframe value pushed to the editor.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * 将当前设置的曲线应用到指定实体上（根据类别和索引应用预设曲线）
 *
 */
internal class ApplyCurveLambda(
    private val viewModel: EditorViewModel,
    private val category: Curve.Category,
    private val index: Int
) {
    /**
     * 应用曲线逻辑
     */
    suspend operator fun invoke() {
        // Each early return leaves the project untouched: no active asset, no selected effect, no
        // property list or an index outside that list means nothing is applied.
        val projectId = viewModel.activeAssetIdFlow.value ?: return
        val selectedEffect = viewModel.selectedEffectFlow.value ?: return
        val currentFocusIndex = viewModel.selectedPropertyIndex.value
        val propertyMap = selectedEffect.properties ?: return
        // The property is the parameter row selected on the effect panel, not the track panel's
        // scroll position.
        val selectedProperty = propertyMap.getOrNull(currentFocusIndex) ?: return

        // These three values identify the property both for the curve write and for finding it
        // again in the refreshed composition below.
        val effectGroupId = selectedProperty.effectGuid
        val packageId = selectedProperty.packageGuid
        val propertyKey = selectedProperty.key

        val curveRuntime = viewModel.curveRuntime
        // The curve is written at the frame the playhead is on.
        val currentFrameIndex = viewModel.playProgress.value

        // An index outside the preset list gives null and so false; with three presets, index 5
        // applies nothing.
        val applied =
            viewModel.buildCurveItems(category).getOrNull(index)?.let { preset
                ->
                val (mode, curveId) = preset.toPair
                val clipboardManager = curveRuntime.clipboardManager
                val curveType = preset.type
                withContext(Dispatchers.IO) {
                    clipboardManager.updateKeyFrameCurve(
                        projectId,
                        currentFrameIndex,
                        effectGroupId,
                        propertyKey,
                        packageId,
                        curveType,
                        mode,
                        curveId
                    )
                }
            } ?: false

        // Only a successful write triggers the refresh steps below.
        if (!applied) return

        // 更新实体参数和关键帧值，让编辑器立刻感知曲线变化
        viewModel.updateEntityParameter(projectId, effectGroupId, true)
        // The property is looked up again by key and package because selectedProperty still holds
        // the state from before the curve was written.
        val updatedComposition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val updatedLayer = updatedComposition.findEffect(effectGroupId) ?: return
        val updatedProperty =
            updatedLayer.findProperty(
                propertyKey,
                packageId
            ) ?: return
        // The group id comes from the refreshed property instead of reusing effectGroupId, and the
        // old and new property are both passed on.
        val newGroupId = updatedProperty.effectGuid
        viewModel.updateKeyframeValue(
            projectId,
            newGroupId,
            selectedProperty,
            updatedProperty,
            true
        )
    }
}
