/*
 * Keeps the state of MediaPreparer.prepareImageFile across a suspension: its listener, path and
 * file locals, the last resumed result and a label word. On resumption, invokeSuspend stores the
 * result, flags labelBits and calls prepareImageFile again with this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageprocessing

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import us.cyvevia.video.preparation.listener.MediaPreparationListener

/**
 * Continuation for [MediaPreparer.prepareImageFile].
 */
class FileMediaPreparationContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField
    var listener: MediaPreparationListener? = null

    @JvmField
    var path: String? = null

    @JvmField
    var file: File? = null

    @JvmField
    var suspendResult: Result<Any?>? = null

    @JvmField
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result
        // Setting the sign bit marks the call as a resumption and leaves the lower label bits
        // unchanged.
        labelBits = labelBits or Int.MIN_VALUE
        return MediaPreparer.prepareImageFile(null, null, null, null, this)
    }
}
