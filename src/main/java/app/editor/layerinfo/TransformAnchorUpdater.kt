/*
 * Moves a layer's anchor to a new pivot and shifts its translation to match. It normalizes the
 * pivot by the layer's transform size and sends the old and new pivots as JSON to the
 * auxiliary-info use case. It then parses the returned translate offset and adds it to the
 * translate key frames. The result is saved through the editing repository. A missing layer, a
 * mismatched or empty response, or an unparsable response returns false, and otherwise the
 * repository's result is returned.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.main.usecase.AuxiliaryDataType
import ai.cyvevia.video.editor.main.usecase.FetchLayerAuxiliaryInfoUseCase
import ai.cyvevia.video.editor.transform.usecase.UpdateTransformAnchorByManualUseCase.EntityAnchorPoint
import ai.cyvevia.video.editor.transform.usecase.UpdateTransformAnchorByManualUseCase.TranslateOffset
import android.graphics.PointF
import android.util.Size
import app.timeline2.replaceKeyFrameValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.squareup.moshi.Moshi
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.unityae.Vector2I
import kotlin.math.roundToInt

class TransformAnchorUpdater(
    private val editingProjectRepository: ProjectEditingRepository,
    private val fetchLayerAuxiliaryInfo: FetchLayerAuxiliaryInfoUseCase,
) {

    /**
     * One Moshi instance builds both the request and the response adapters.
     */
    private val moshi = Moshi.Builder().build()

    suspend fun updateAnchor(
        entityId: String,
        newPivot: PointF,
        viewportSize: Size,
        offsetTime: Double
    ): Boolean? {
        val composition = editingProjectRepository.getCurrentComposition() ?: return false
        val oldLayer = composition.findLayer(entityId) ?: return false

        val transformSize = oldLayer.transform.size
        val oldPivot = oldLayer.transform.anchor.value as Vector2
        // The pivot is stored relative to the transform size, so x 50 on a width of 200 becomes
        // 0.25.
        val entityAnchorPoint =
            EntityAnchorPoint(
                sourceEntity = entityId,
                newPivot = Vector2(
                    newPivot.x / transformSize.width(),
                    newPivot.y / transformSize.height()
                ),
                oldPivot = oldPivot,
                canvasSize = Vector2I(viewportSize.width, viewportSize.height),
                renderTime = offsetTime
            )

        // The serialized anchor request is sent under the RELATIVE_POSITION key, and only the
        // first result is read.
        val json = moshi.adapter(EntityAnchorPoint::class.java).toJson(entityAnchorPoint)

        val result = fetchLayerAuxiliaryInfo(
            mapOf(
                AuxiliaryDataType.RELATIVE_POSITION to json
            ),
            offsetTime
        ).firstOrNull()
        // A null result also fails here, because null?.dataType never equals the expected value.
        if (result?.dataType != AuxiliaryDataType.RELATIVE_POSITION.value) {
            return false
        }

        // An empty response string returns false before parsing is attempted.
        val jsonResult = result.result.ifEmpty {
            return false
        }

        val newTranslateOffset = moshi.adapter(TranslateOffset::class.java).fromJson(jsonResult)
            ?: return false
        val offsetX = newTranslateOffset.offset.x
        val offsetY = newTranslateOffset.offset.y
        // The offset must belong to the same entity that was sent, or nothing is written.
        if (newTranslateOffset.sourceEntity != entityId) {
            return false
        }

        val translateKeyFrames = oldLayer.transform.translate.keyFrames

        // The new anchor comes from resolveAnchor, which receives the pivot and a copy of the old
        // anchor with key frame 0 replaced by that pivot.
        val newTransform = oldLayer.transform.let { oldTransform ->
            oldTransform.copy(
                anchor = entityAnchorPoint.newPivot.let {
                    Vector2(x = it.x, y = it.y)
                }.let { pivot ->
                    oldTransform.anchor.resolveAnchor(
                        pivot,
                        oldTransform.anchor.replaceKeyFrameValue(0, pivot)
                    )
                }
            )
        }.let { transform ->
            if (translateKeyFrames.isEmpty()) {
                // With no translate key frames, only frame 0 gets the rounded offset, so an offset
                // of 3.6 becomes 4.
                transform.withTranslate(
                    x = offsetX.roundToInt(),
                    y = offsetY.roundToInt(),
                    frame = 0
                )
            } else {
                // Each key frame is shifted by the same offset and rounded, so x 100 with offsetX
                // 2.5 becomes 103.
                translateKeyFrames.fold(transform) { acc, keyFrame ->
                    acc.withTranslate(
                        x = ((keyFrame.value as Vector3).x + offsetX).roundToInt(),
                        y = ((keyFrame.value as Vector3).y + offsetY).roundToInt(),
                        frame = keyFrame.frameIndex
                    )
                }
            }
        }

        // The entity id is passed as projectName, and the repository's Boolean is returned
        // unchanged.
        return editingProjectRepository.updateProjectTemplate(
            projectId = composition.guid,
            projectName = entityId,
            value = newTransform
        )
    }


}
