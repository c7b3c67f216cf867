/*
 * Keeps the state of MediaPreparer.prepareByMimeType across a suspension: owner, path, listener,
 * an intermediate result, the last resumed result and a label word. mediaPreparer is the receiver
 * that invokeSuspend calls back into once it has stored the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageprocessing

import us.cyvevia.video.preparation.listener.MediaPreparationListener
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [MediaPreparer.prepareByMimeType] state machine.
 */
class PreparationContinuation(
    @JvmField val mediaPreparer: MediaPreparer,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField
    var owner: MediaPreparer? = null

    @JvmField
    var path: String? = null

    @JvmField
    var listener: MediaPreparationListener? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var suspendResult: Result<Any?>? = null

    @JvmField
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        suspendResult = result
        // Setting the sign bit marks the call as a resumption and leaves the lower label bits
        // unchanged.
        labelBits = labelBits or Int.MIN_VALUE
        return mediaPreparer.prepareByMimeType(null, null, this)
    }
}
