/*
 * Bridges one Glide bitmap request to a suspended coroutine: a decoded bitmap resumes the
 * continuation with the frame, and a failed or cleared load resumes it with an
 * IllegalStateException.
 */
package thumbnail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Glide target that hands the decoded video frame to a waiting coroutine. */
class FrameTarget(
    val continuation: CancellableContinuation<Any?>,
    width: Int,
    height: Int,
    val mode: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Skips a continuation that has already been resumed or cancelled, because a second resume
        // throws.
        if (!continuation.isActive) return
        continuation.resumeWithException(IllegalStateException("Load failed"))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // A clear that comes after the bitmap was delivered finds the continuation inactive and
        // does nothing.
        if (!continuation.isActive) return
        continuation.resumeWithException(IllegalStateException("Load cleared"))
    }
}
