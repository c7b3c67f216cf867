/*
 * Provides panel items, either as a general list or as a new mutable list picked for a given UI
 * state.
 */
package ai.cyvevia.video.editor.transform.factory

import app.transform.PanelItem
import app.transform.ui.TransformParamUiState

interface TransformModuleRepository {

    fun getItems(): List<PanelItem>

    fun getItemsFor(state: TransformParamUiState): ArrayList<PanelItem>

}
