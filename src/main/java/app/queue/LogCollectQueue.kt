package app.queue

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The queue between the event reporter and the log writer: event lines go into [primary]; the end
 * marker closes the file being written, which then goes to [next] to be uploaded.
 */
class LogCollectQueue {
    val primary = LinkedBlockingQueue<String>()

    /** Set once the writer task runs, so only one is started. */
    val writerRunning = AtomicBoolean(false)

    /** Takes each closed, ready file. */
    var next: ((File) -> Unit)? = null

    val tertiary: ((File) -> Unit)? get() = next

    /** Told of a file that could not be written, with what was being written. */
    var quaternary: ((Exception, String) -> Unit)? = null

    /** Closes the file being written, so what it holds is handed on for upload. */
    fun startCollector() {
        primary.put(END_MARKER)
    }

    companion object {
        const val END_MARKER = "---EOF---"
    }
}
