package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.home.model.ProjectItemContract

/**
 * Clicks on a row of the project list: the row itself opens the project, its more button opens
 * the project's option menu.
 */
interface ProjectListItemListener {
    fun onItemClick(item: ProjectItemContract)

    fun onOptionsClick(item: ProjectItemContract)

    /** A tap on a row, as the shared click listener sends it: opens the project. */
    fun onProjectClick(item: ProjectItemContract) = onItemClick(item)
}
