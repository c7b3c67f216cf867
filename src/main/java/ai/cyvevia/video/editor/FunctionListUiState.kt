/*
 * Holds, as an immutable value, the list of layer function types the function list shows.
 */
package ai.cyvevia.video.editor

data class FunctionListUiState(
  val functionList: List<LayerFunctionType>,
)
