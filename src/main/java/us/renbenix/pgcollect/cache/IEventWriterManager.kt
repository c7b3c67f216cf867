/*
 * Declares no members beyond the EOF marker string in its companion.
 */
package us.renbenix.pgcollect.cache

interface IEventWriterManager {
    companion object {
        const val EOF = "---EOF---"
    }
}
