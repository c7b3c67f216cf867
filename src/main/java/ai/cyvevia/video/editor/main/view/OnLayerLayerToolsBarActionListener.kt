/*
 * Receives taps and long presses on the tools bar, each carrying the tool's LayerFunctionType.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.editor.LayerFunctionType

interface OnLayerLayerToolsBarActionListener {
    fun onFunctionClicked(function: LayerFunctionType)
    fun onFunctionLongClicked(function: LayerFunctionType)
}
