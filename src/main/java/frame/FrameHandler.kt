/*
 * Builds, once when the object initializes, an IoDispatcher around an asynchronous Handler for the
 * main looper, which is created through reflection on Handler.createAsync.
 */
package frame

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object FrameHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any reflection or construction failure into a null field, so initializing
     * FrameHandler does not itself throw.
     */
    private val ioDispatcher: IoDispatcher? = runCatching {
        IoDispatcher(
            createAsyncHandler(
                Looper.getMainLooper()
            ), false
        )
    }.getOrNull()

    /**
     * Looks up Handler.createAsync(Looper) by reflection and invokes it for the given looper.
     */
    @JvmStatic
    fun createAsyncHandler(myLooper: Looper): Handler {
        return try {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, myLooper) as Handler
        } catch (e: Throwable) {
            throw e
        }
    }
}
