/*
 * Suspend action that binds one layer under a label in the current composition. A failed layer set
 * update shows an error and stops. On success it signals bindResultFlow, pushes a BindLayerRecord
 * to the effect service and calls updateEntityParameter for the layer.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.editor.history2.BindLayerRecord
import log.AppLogger
import app.timeline2.Layer2

internal class SelectLayerForBindLambda(
    private val model: EditorViewModel,
    private val label: String,
    private val layer: Layer2
) : suspend () -> Unit {
     override suspend operator fun invoke() {
        AppLogger.instance.log("selectLayerForBind  $label")
        // With no current composition it returns silently, without logging a failure or showing an
        // error.
        val composition = model.projectEditingRepository.getCurrentComposition() ?: return
        val result = model.trackPanelUseCases.layerSetUpdater.get().updateLayerSet(
                composition.guid, setOf(layer.guid), label
        ).not()

        if (result) {
            model.showMediumError(
                    getStringRes(
                            R.string.str_binding_failed,
                            App.instance.getAppInstance()
                    )
            )
            return
        }
        model.bindResultFlow.emit(Unit)
         val record = BindLayerRecord(composition.guid, layer.guid, label, layer.bind)

        model.effectService.pushRecordWithLambdas(
                record, UpdateStringPairLambda(
                model
        ), UpdateLayerNameLambda(model)
        )

        model.updateEntityParameter(composition.guid, layer.guid, false)
     }
}
