package ai.cyvevia.video.datasource.memory

import app.timeline2.CompositionLayer

/**
 * Projects are found and deleted by name; lookups may return null.
 */
interface MemoryProjectDatasource {

    fun current(): CompositionLayer?

    fun findProject(name: String): CompositionLayer?

    fun saveProject(project: CompositionLayer)

    fun deleteProject(name: String)

    fun updateProject(composition: CompositionLayer)

    /** The project's own composition (the one saveProject set), whichever composition is current. */
    fun root(): CompositionLayer?
}
