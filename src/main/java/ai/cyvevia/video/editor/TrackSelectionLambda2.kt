/*
 * Three selectors derive UI values from the picker, the selected layer, the list mode and the
 * current composition; each returns null when its inputs do not allow a result.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.TransformType
import org.apache.tika.config.h_2
import picker.PickerState
import app.timeline2.Layer2
import us.renbenix.cyvevia.repository.project.CompositionEvent

internal class TrackSelectionLambda2 {
    /**
     * Returns null in selection mode or with no picker; otherwise it wraps the picker, with clip
     * mode true only when a clip is selected.
     */
    fun selectComposition(
        picker: PickerState?,
        selectedClip: Layer2?,
        mode: TrackListMode
    ): CurrentCompositionUiState? {
        return if (mode.isInSelectionMode || picker == null) {
            null
        } else {
            CurrentCompositionUiState(
                currentCompositionInfo = picker,
                isClipMode = (selectedClip != null)
            )
        }
    }

    /**
     * Yields a value only in Normal mode with no layer: the raw h_2.k() result when there is no
     * picker, or a TrackList of its items without MUSIC entries when a picker exists.
     */
    fun selectTracks(layer: Layer2?, mode: TrackListMode, picker: PickerState?): Any? {
        return if (mode == TrackListMode.Normal && layer == null) {
            when (picker) {
                null -> h_2.k()
                else -> h_2.k().items.filterTo<TrackItem, ArrayList<TrackItem>>(ArrayList()) { it.type != FunctionType.MUSIC }
                    .let { TrackList(it) }
            }
        } else {
            null
        }
    }

    /**
     * Finds source as a layer of the current composition and returns its transform's value for
     * type; a null type, source, composition, layer or transform gives null.
     */
    fun selectTransform(source: String?, type: TransformType?, event: CompositionEvent?, editor: EditorViewModel): Any? {
        if (type != null) {
            val compositionId = source ?: return null
            val selectedLayer =
                editor.projectEditingRepository.currentComposition()?.findLayer(compositionId) ?: return null
            val transform = selectedLayer.transform ?: return null
            return transform.valueFor(type)
        } else {
            return null
        }
    }
}
