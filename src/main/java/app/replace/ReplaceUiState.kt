/*
 * Screen state for replacement: current position, total and replaced counts, a mutable resource
 * list and a selected index pair.
 */
package app.replace

data class ReplaceUiState(
    val currentSelectPosition: Int,
    val totalCount: Int,
    val replacedCount: Int,
    val resources: ArrayList<ReplaceResourceUI>,
    val selectedIndex: Pair<Int, Int>,
)
