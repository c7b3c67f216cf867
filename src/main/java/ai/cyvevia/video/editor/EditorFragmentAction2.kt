package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import ai.cyvevia.video.editor.cutout.record.CutoutRecord
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.graphics.PointF
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.cyvevia.convert.ColorResolver
import app.effects.EffectPropertyUI
import app.cyvevia.action.IntentExtras
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.unityae.asAeEngineEntity
import compat.VersionUtils
import vip.VipRecord

// Dispatches editor callbacks with two arguments; actionId selects the callback.
class EditorFragmentAction2(val fragment: EditorFragment, val actionId: Int) : (Any?, Any?) -> Unit {
    /**
     * Each actionId expects fixed argument types, and a mismatch throws ClassCastException. Any id
     * outside 0 to 12 falls to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (actionId) {
            0 -> {
                val type = p1 as ObserverCameraTransformPanel.TransformAdjustType
                val value = p2 as Int
                when (type) {
                    ObserverCameraTransformPanel.TransformAdjustType.HORIZONTAL_WRAP -> {
                        fragment.editorViewModel.previewHelper.trackIndexFlow.update { value }
                    }

                    ObserverCameraTransformPanel.TransformAdjustType.VERTICAL_WRAP -> {
                        fragment.editorViewModel.previewHelper.layerIndexFlow.update { value }
                    }

                    ObserverCameraTransformPanel.TransformAdjustType.ZOOM_IN -> {
                        fragment.editorViewModel.previewHelper.scrollFlow.update { value }
                    }
                }
            }

            1 -> {
                val model = fragment.editorViewModel
                // Tasks launched in viewModelScope are not awaited here, and they are cancelled
                // when the view model is cleared.
                model.viewModelScope.launch(block = ImportMediaTask(p1 as Int, p2 as Int, model, null))
            }

            2 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch { EditorApplyColorLambda(model, p1 as Int, p2 as Boolean).invoke() }
            }

            3 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch(block = ApplyColorEffectLambda(model, p1 as Int, p2 as Boolean))
            }

            4 -> {
                val model = fragment.editorViewModel
                val color = ColorResolver.toColor(p1 as Int)
                model.viewModelScope.launch(
                    block = { UpdateEffectPropertyLambda(model, null, color, p2 as Boolean).invoke() }
                )
            }

            5 -> {
                val bundle = p2 as Bundle
                // Reads the record through the typed or legacy serializable path. A missing or
                // wrong-typed record makes this branch do nothing.
                val r = if (VersionUtils.isAndroid13OrLater(bundle)) {
                    IntentExtras.getCutoutRecord(bundle) as CutoutRecord?
                } else {
                    bundle.getSerializable("cutout_result_params") as? CutoutRecord
                }
                r?.let {
                    val model = fragment.editorViewModel
                    // The save task is not awaited, so the steps below do not wait for it to
                    // complete.
                    model.viewModelScope.launch { model.saveCutoutRecord(it) }
                    val entityModel = fragment.editorViewModel
                    entityModel.currentLayer?.let { layer ->
                        entityModel.entityController.updateEntityParameter(
                            layer.asAeEngineEntity(entityModel.fps),
                            false
                        )
                    }
                    val vipModel = fragment.editorViewModel
                    // Throws if there is no current layer or content. By then the save task has
                    // already been launched.
                    val selected = vipModel.currentLayer
                        ?: throw IllegalStateException("addCutoutVipRecord selectedLayer is null")
                    val content = selected.content
                        ?: throw IllegalStateException("addCutoutVipRecord content is null")
                    vipModel.vipRecordManager.addRecord(
                        VipRecord(VipRecordType.MATTING, selected.guid, name = content.name)
                    )
                }
            }

            6 -> {
                val property = p1 as EffectPropertyUI
                // START launches a parameter request; STOP requests a snapshot of the same
                // property.
                when (p2 as EffectPropertySliderStatus) {
                    EffectPropertySliderStatus.PROCESS -> {
                        val model = fragment.editorViewModel
                        model.viewModelScope.launch(block = RequestAeParametersTask(model, property, null))
                    }

                    EffectPropertySliderStatus.END -> {
                        fragment.editorViewModel.requestSnapshot(property)
                    }
                }
            }

            7 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch(block = ModifySrcVideoLocationTask(p1 as Int, p2 as Int, model, null))
            }

            8 -> {
                // The returned color is discarded, since invoke always returns Unit.
                fragment.editorViewModel.unityAeController.unityAeEngine.getScreenColorByOffset(
                    p1 as Float,
                    p2 as Float
                )
            }

            9 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch(
                    block = OffsetMaskTask(model, p1 as PointF, p2 as PointF, null)
                )
            }

            10 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch { model.moveEffect(p1 as String, p2 as String) }
            }

            11 -> {
                val model = fragment.editorViewModel
                // Only p2 is used here.
                model.viewModelScope.launch(block = SelectItemTask(p2 as Int, model, null))
            }

            12 -> {
                val model = fragment.editorViewModel
                model.viewModelScope.launch { model.setEffectEnabled(p1 as String, p2 as Boolean) }
            }

            else -> {
                // Catches every unlisted actionId, so p1 and p2 must be PointF or the cast throws.
                val model = fragment.editorViewModel
                model.viewModelScope.launch(
                    block = FillMaskTask(model, p1 as PointF, p2 as PointF, null)
                )
            }
        }
    }
}

/** The effect panel's curve control points moved (id 9): the segment's curve takes them (PointMoveCoroutine). */
@Suppress("FunctionName")
fun OffsetMaskTask(model: EditorViewModel, start: PointF, end: PointF, @Suppress("UNUSED_PARAMETER") completion: Any?) =
    PointMoveCoroutine(model, start, end)
