/*
 * Acts as a two-argument function reference whose behaviour is chosen by `kind`. It can forward a
 * frame index to a frame listener, decode a preview frame for the current video layer, apply an
 * unbind-layer record, or ask the view model for the next frame. The receiver must have the type
 * its kind expects, or the casts throw ClassCastException. Every branch returns Unit.
 */
package ai.cyvevia.video.editor

import coroutine.CoroutineLauncher
import decoder.FrameDecoder
import app.editor.history2.UnbindLayerRecord
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import app.timeline2.VideoContent

class EditorFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    /**
     * Passes arity 2 and kind 4, and because 4 matches no explicit branch, invoke goes to the else
     * branch and calls requestNextFrame.
     */
    constructor(receiver: EditorViewModel) : this(
        2, receiver, EditorViewModel::class.java, "requestNextFrame", "requestNextFrame(IZ)V", 0, 4
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val receiver = this.receiver
        when (kind) {
            0 -> {
                val id = (p1 as Number).toInt()
                p2 as Boolean
                (receiver as BasePlayerViewModel).frameListener?.invoke(id)
            }
            1 -> {
                val id = (p1 as Number).toInt()
                p2 as Boolean
                val controller = receiver as FramePreviewController
                val viewModel = controller.viewModel
                val layer = viewModel.currentLayer
                val assetManager = viewModel.mediaExplorer
                val layerFetcher = viewModel.frameFetcher
                if (layer == null) {
                    return Unit
                }
                val videoContent = layer.content as? VideoContent ?: return Unit
                // Turns the frame index into a time, so frame 90 with fps2 of 30 gives 3.0, which
                // the use case uses together with the frame config.
                val float = id.toFloat() / viewModel.fps2
                val frameInfo = viewModel.frameInfoUseCaseProvider.get().execute(
                    layer,
                    float,
                    viewModel.fps2,
                    viewModel.frameConfig
                ) ?: return Unit
                val tempRecorder = layerFetcher.decoderCache
                val resourceId = frameInfo.resourceId
                val videoFrameData = frameInfo.time
                // The holder is filled from the cache or with a newly created decoder, and
                // FramePreviewLambda gets the holder rather than a decoder value.
                val fetcher = Ref.ObjectRef<FrameDecoder?>()

                // Decoders are cached by resource id and layer guid, so each layer keeps its own
                // decoder even when layers share a resource.
                fetcher.element = tempRecorder.get(resourceId, layer.guid)
                if (fetcher.element == null) {
                    // 缓存中没有解码器时创建并打开
                    val contentType = assetManager.resolvePath(resourceId) ?: return Unit
                    val deleteOld = assetManager.resolveInfo(resourceId)
                    val decoder = tempRecorder.create(
                        resourceId, layer.guid, contentType, deleteOld, false
                    ) ?: return Unit
                    fetcher.element = decoder
                    decoder.open()
                }
                CoroutineLauncher.runTask(FramePreviewLambda(fetcher, videoFrameData, controller, videoContent))
                // The render task is posted only when both the scheduler and its handler are
                // non-null.
                val scheduler = controller.renderScheduler
                if (scheduler != null) {
                    scheduler.handler?.post(scheduler.renderTask)
                }
            }
            // Kinds 2 and 3 behave the same way: the receiver is itself a function that takes an
            // UnbindLayerRecord, and p2 is ignored.
            2, 3 -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as (UnbindLayerRecord) -> Unit).invoke(p1 as UnbindLayerRecord)
            }
            else -> {
                val id = (p1 as Number).toInt()
                val isPlaying = p2 as Boolean
                (receiver as EditorViewModel).requestNextFrame(id, isPlaying)
            }
        }
        return Unit
    }
}
