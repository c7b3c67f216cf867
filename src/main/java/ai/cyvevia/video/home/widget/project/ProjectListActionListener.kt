package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.home.model.ProjectItemContract
import app.project.rename.ProjectOption

/** Receives the option picked in a project's option menu, with the project it was opened for. */
interface ProjectListActionListener {
    fun onProjectActionClick(action: ProjectOption, contract: ProjectItemContract)

    /** An option picked for [contract]; a menu opened without a project ignores it. */
    fun onItemAction(action: ProjectOption, contract: ProjectItemContract?) {
        onProjectActionClick(action, contract ?: return)
    }
}
