/*
 * Wraps a loaded Project as a LoadingProjectUiState; equality, hash code and string form all
 * depend only on the wrapped project.
 */
package app.project.state

import ai.cyvevia.video.home.model.LoadingProjectUiState
import com.renbenix.cyvevia.model.domain.Project

class CompleteProjectUiState(
    val project: Project
) : LoadingProjectUiState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompleteProjectUiState) return false
        return project == other.project
    }

    override fun hashCode(): Int {
        return project.hashCode()
    }

    override fun toString(): String {
        return "Complete(project=$project)"
    }
}
