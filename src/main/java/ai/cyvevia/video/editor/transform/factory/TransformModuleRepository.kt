package ai.cyvevia.video.editor.transform.factory

import app.transform.ui.TransformParamUiState

interface TransformModuleRepository {

    fun getItems(): List<TransformModuleVO>

    /**
     * Returns the module entries that apply to the given parameter state.
     */
    fun getItemsFor(state: TransformParamUiState): ArrayList<TransformModuleVO>

}
