package callback

import contextholder.ContextHolder

/**
 * The cloud project repository's callback: its owner is the application's [ContextHolder], which
 * the repository reads for system services; [helper] is the composite helper it was made with.
 */
class ProjectCallback(
    @JvmField val helper: Any,
    holder: ContextHolder,
) : ActivityCallback(holder, KIND) {
    companion object {
        const val KIND = 5
    }
}
