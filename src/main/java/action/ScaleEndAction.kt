package action

import android.os.Process

/**
 * The delayed action that MainActivity posts when the integrity check (NSClass) refused this
 * installation: kind 1 ends the app's process.
 */
class ScaleEndAction(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> Process.killProcess(Process.myPid())
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
