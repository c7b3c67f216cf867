package app.editor.dispatch

/**
 * The delayed long press check of [TrackGestureHandler]: onDown stores where the press started
 * and posts this runnable; when it runs, the callback gets that position.
 */
class LongPressRunnable(private val callback: (Float, Float) -> Any?) : Runnable {
    var x = 0f
    var y = 0f

    override fun run() {
        callback(x, y)
    }
}
