/*
 * Fires a frame-list callback with null, meaning no list is delivered.
 */
package app.videoframe

import android.graphics.Bitmap

class CallbackInvokeLambda(private val callback: (ArrayList<Bitmap?>?) -> Unit) {
    fun invoke() = callback(null)
}
