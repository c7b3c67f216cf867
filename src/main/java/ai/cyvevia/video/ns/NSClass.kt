/*
 * Loads native library "ns" when the class initialises; ns(Context) is implemented there.
 */
package ai.cyvevia.video.ns

import android.content.Context

internal class NSClass {
    external fun ns(context: Context): Boolean

    companion object {
        init {
            System.loadLibrary("ns")
        }
    }
}
