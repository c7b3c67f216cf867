/*
 * Wraps four editor actions behind one three-argument suspend function and picks the branch from
 * the type fixed at construction. Every branch reads the first argument as a nullable string key.
 * The public constructors take either a type with a view model, or two refs with an effect.
 */
package ai.cyvevia.video.editor

import kotlin.jvm.internal.Ref
import app.timeline2.Effect as LayerEffect

/**
 * Types 0 to 2 act on the editor view model with three string arguments;
 * type 3 records its arguments into the given refs and returns a copy of the effect.
 */
class EditorActionLambda private constructor(
    val type: Int,
    val target: Any?,
    val intRef: Ref.IntRef?,
    val objectRef: Ref.ObjectRef<String?>?
) : suspend (Any?, Any?, Any?) -> Any? {

    /**
     * Binds the view model as the target and leaves both refs null; only the else branch reads the
     * refs.
     */
    constructor(type: Int, viewModel: EditorViewModel) : this(type, viewModel, null, null)

    /**
     * Fixes the type at 3, so invoke always takes the else branch for this instance.
     */
    constructor(intRef: Ref.IntRef, objectRef: Ref.ObjectRef<String?>, effect: LayerEffect) :
        this(3, effect, intRef, objectRef)

    override suspend fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val key = p1 as String?
        return when (type) {
            0 -> {
                val viewModel = target as EditorViewModel
                val entityId = p2 as String?
                val otherEntityId = p3 as String?
                viewModel.selectEntity(entityId)
                // Selection happens in two steps: first the entity on the view model, then the
                // layer for the key and the other entity with the flag true.
                viewModel.selectLayerUseCase.invoke(key, otherEntityId, true)
                Unit
            }

            1 -> {
                val viewModel = target as EditorViewModel
                val entityId = p2 as String?
                val otherEntityId = p3 as String?
                viewModel.setActiveAssetId(entityId)
                // Searches the other tracks for entityId's clip under key. -1 means not found and
                // skips the re-insert below.
                val otherTrackIndex = viewModel.editorState.clipIndexFinder().findClipIndexInOtherTracks(key, entityId)
                // The other entity is deleted before any insert. A null or empty otherEntityId
                // skips the delete.
                if (!otherEntityId.isNullOrEmpty()) {
                    viewModel.deleteEntityById(otherEntityId)
                }
                if (-1 != otherTrackIndex) {
                    viewModel.insertEntity(key, false, entityId, otherTrackIndex, true)
                }
                Unit
            }

            2 -> {
                val viewModel = target as EditorViewModel
                val entityId = p2 as String?
                val otherEntityId = p3 as String?
                viewModel.setActiveAssetId(null)
                val otherTrackIndex = viewModel.editorState.clipIndexFinder().findClipIndexInOtherTracks(key, otherEntityId)
                // The insert of otherEntityId and the time update of entityId both run only when a
                // clip index was found.
                if (-1 != otherTrackIndex) {
                    viewModel.insertEntity(key, false, otherEntityId, otherTrackIndex, true)
                    viewModel.updateEntityTime(entityId, false)
                }
                Unit
            }

            else -> {
                // The second argument must be a Number. Its int value and the key are written into
                // the caller's refs, so they stay readable after the call returns.
                val index = (p2 as Number).toInt()
                intRef!!.element = index
                objectRef!!.element = key
                (target as LayerEffect).copy()
            }
        }
    }
}
