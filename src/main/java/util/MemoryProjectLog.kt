package util

import android.util.Log

/** The debug trace of the in-memory project store: one line of the app's debug log a call. */
object MemoryProjectLog {
    @JvmStatic
    fun log(message: String) {
        Log.d("MemoryProject", message)
    }

    @JvmStatic
    fun logDebug(message: String) = log(message)
}
