/*
 * Declares what a transform module panel offers: a listener hook, a UI state model to show, a 3D
 * on/off flag and the layer identifier.
 */
package ai.cyvevia.video.editor.transform.factory

import ai.cyvevia.video.editor.transform.listener.TransformModulePanelListener
import app.transform.ui.TransformParamUiState

interface TransformModulePanel {

    fun setupListener(listener: TransformModulePanelListener)

    fun setModel(state: TransformParamUiState)

    fun set3DStatus(enabled: Boolean)

    fun setLayerGuid(guid: String)

}
