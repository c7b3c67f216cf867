/*
 * Holds one title string, with value equality from the data class.
 */
package app.project.state

data class ExpandCloudSpaceUiState(
    val title: String
) {
}
