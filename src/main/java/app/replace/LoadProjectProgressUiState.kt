/*
 * Immutable UI snapshot pairing an optional Project with an integer juiceAmount.
 */
package app.replace

import com.renbenix.cyvevia.model.domain.Project

data class LoadProjectProgressUiState(val project: Project?, val juiceAmount: Int)
