/*
 * Bridges blend panel UI events to the editor fragment's view model and views. Each callback
 * resolves the fragment through a weak reference and does nothing once it is gone, so the
 * controller never keeps the fragment alive. Most callbacks forward directly to one view model
 * method. The curve callbacks also read the selected layer and playback position and push results
 * back into the panel's curve views.
 */
package app.blend.ui

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.blend.view.PanelOperation
import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.graphics.PointF
import reward.RewardFeatureRecord
import java.lang.ref.WeakReference
import us.renbenix.cyvevia.repository.curve.Curve

class BlendPanelController(fragment: EditorFragment) : PanelOperation {

    /**
     * Weak so that a panel outliving the fragment does not leak it; every method must tolerate a
     * null get().
     */
    val fragmentRef = WeakReference(fragment)

    override fun setCurveCategory(category: Curve.Category) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel

        // An empty curve list leaves the panel's curve view untouched.
        val curves = viewModel.buildCurveItems(category)
        if (curves.isEmpty()) return
        // Stays -1, meaning no preset is highlighted, unless the curve at the current frame
        // belongs to this category.
        var selectPreset = -1
        val selectLayer = viewModel.selectedLayerState.value
        val project = viewModel.getCurrentComposition()
        if (selectLayer != null && project != null) {
            val kfData =
                selectLayer.blend.opacity.keyFrames
            // The frame is relative to the layer start, e.g. progress 120 on a layer starting at
            // 100 queries frame 20; a null lookup becomes (null, -1), which never matches the
            // category.
            val curve = viewModel.curveIndexAt(
                viewModel
                    .playProgress.value - selectLayer.startFrame,
                kfData
            ) ?: (null to -1)
            if (curve.first == category) {
                selectPreset = curve.second
            }
        }
        // Returns silently if the blend panel view is not currently inflated.
        val panelView =
            fragment.blendModeHolder.viewOrNull() as BlendModePanelView? ?: return
        panelView.binding.curveFunctionView
            .setCurves(curves, category, selectPreset)

    }

    override fun setCurvePreset(curveCategory: Curve.Category, preset: Int) {
        val fragment = fragmentRef.get() ?: return
        val viewModel = fragment.editorViewModel

        val curve = viewModel.getCurve(curveCategory, preset)
        // Free or unknown curves are applied immediately, and the panel selection is updated only
        // if the view exists.
        if (curve == null || curve.isFree) {
            val panelView =
                fragment.blendModeHolder.viewOrNull() as BlendModePanelView?
            if (panelView != null) {
                panelView.binding.curveFunctionView
                    .updateSelection(curveCategory, preset)
            }
            viewModel.applyCurve(curveCategory, preset)
            return
        }

        val type = curve.type
        val title = curve.title
        // Non-free curves go through CurveCategoryAction only when they have a title; with a null
        // title nothing is applied or selected.
        if (title != null) {
            val record = RewardFeatureRecord(
                VipRecordType.CURVE,
                type.toString(),
                title
            )
            val action = CurveCategoryAction(fragment, curveCategory, preset, viewModel)
            action.invoke()
        }
    }

    override fun onCurveStart() {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.pasteCurve()
    }

    override fun onCurveEnd() {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.copyCurveKeyFrames()
    }

    override fun onKeyframeAdd() {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.addBlendKeyframe()
    }

    override fun updateCurve(index: Int, controlPoint1: PointF, controlPoint2: PointF) {
        // Writes control points straight to the fragment's curve control view instead of going
        // through the view model.
        val binding = (fragmentRef.get() ?: return).binding
        binding.curveControl.setSegment(index, controlPoint1, controlPoint2)
    }

    override fun onKeyframeRemove() {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.removeKeyframe()
    }

    override fun setCurveVisible(visible: Boolean) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        // Showing the curve removes frame borders; hiding it normalizes backdrop frames with
        // skipToEnd false.
        if (visible) {
            viewModel.removeFrameBorders()
        } else {
            viewModel.normalizeBackdropFrames(skipToEnd = false)
        }
    }

    override fun setAlpha(alpha: Int) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.applyBlendAlpha(alpha)
    }

    override fun setProgress(progress: Int) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.setBlendProgress(progress)
    }

    override fun setBlendMode(modeId: Int) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.selectBlendMode(modeId)
    }

    override fun setRange(rangeType: Int, rangeMode: Int) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.setRangeMode(rangeType, rangeMode)
    }

    override fun hide() {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.setProcessingDone()
    }

    override fun reset() {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.reset()
    }

    override fun setModeEnabled(itemType: Int, enabled: Boolean) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.toggleBlendMode(
            itemType, enabled
        )
    }

    override fun selectTab(position: Int) {
        val viewModel = (fragmentRef.get() ?: return).editorViewModel
        viewModel.currentPage(position)
    }
}
