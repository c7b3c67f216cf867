package app.task

/**
 * Final so log lines that print a task always show its name.
 */
abstract class NamedTask(
    @JvmField val taskName: String,
    @JvmField val daemon: Boolean
) {
    @JvmField
    var queue: ImportError? = null

    @JvmField
    var nextExecuteAt: Long = -1L

    /** Runs the task and returns a delay, or -1L. */
    abstract fun runAndGetDelay(): Long

    final override fun toString() = taskName
}
