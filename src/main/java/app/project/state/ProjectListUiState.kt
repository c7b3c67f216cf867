/*
 * Carries the list of project overviews, with value equality from the data class.
 */
package app.project.state

data class ProjectListUiState(
    val projects: List<ProjectOverview>
)
