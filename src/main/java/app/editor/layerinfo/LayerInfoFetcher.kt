/*
 * Asks the auxiliary-info use case for a layer's frame data at a frame index, adding anchor points
 * when a transform is given, and builds bounding-box UI state from the JSON results.
 * ContentConverter parses the frame result and AnchorPointsParser the anchor result, and both
 * check the layer GUID. Any failure other than cancellation yields null.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.LayerAnchorPointsUiState
import ai.cyvevia.video.editor.LayerBoundingBoxUiState
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.main.usecase.AuxiliaryDataType.ANCHOR_POINTS
import ai.cyvevia.video.editor.main.usecase.AuxiliaryDataType.FRAME
import ai.cyvevia.video.editor.main.usecase.FetchLayerAuxiliaryInfoUseCase
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType
import com.squareup.moshi.Moshi
import kotlin.coroutines.cancellation.CancellationException

class LayerInfoFetcher(
    val fetchLayerAuxiliaryInfo: FetchLayerAuxiliaryInfoUseCase,
    val contentConverter: ContentConverter,
    val anchorPointsParser: AnchorPointsParser,
) {
    /**
     * This raw List adapter only encodes the request, a one-element JSON array holding the layer
     * GUID.
     */
    val frameListAdapter = Moshi.Builder().build().adapter(List::class.java)

    suspend fun fetch(layer: Layer2, frameIndex: Double, transform: TransformUiType?): LayerBoundingBoxUiState? {
        return try {
            val requestBody = frameListAdapter.toJson(listOf(layer.guid))
            // linkedMapOf keeps insertion order, so FRAME comes before ANCHOR_POINTS in the
            // request.
            val params = linkedMapOf(
                FRAME to requestBody,
            )
            if (transform != null) {
                params[ANCHOR_POINTS] = requestBody
            }
            val result = fetchLayerAuxiliaryInfo.invoke(params, frameIndex)
            if (result.isEmpty()) return null
            // Results are matched by data-type string, not by position. A missing FRAME entry
            // gives null.
            val frame = result.firstOrNull { it.dataType == FRAME.value } ?: return null
            val frameResult = frame.result
            if (frameResult.isEmpty()) {
                null
            } else {
                // If there is no valid bounding box for this layer, the result is null even when
                // anchor points came back.
                val boundingBox = contentConverter.findBoundingBox(layer.guid, frameResult) ?: return null
                var anchorPoints: LayerAnchorPointsUiState? = null
                // Anchors stay null when no transform was passed, or when that result is missing,
                // empty or belongs to another layer.
                if (params.containsKey(ANCHOR_POINTS)) {
                    anchorPoints =
                        result.firstOrNull { it.dataType == ANCHOR_POINTS.value }?.let {
                            anchorPointsParser.parseAnchorPoints(layer.guid, it.result)
                        }
                }
                LayerBoundingBoxUiState(
                    layerGuid = layer.guid,
                    currentEditingType = transform,
                    model = boundingBox,
                    anchors = anchorPoints,
                    enableDashPath = layer.type == LayerType.EMPTY,
                    enable3D = layer.enable3D
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure while fetching or parsing yields no bounding box.
            return null
        }
    }
}
