/*
 * Exposes the adapter that receives the preset panel's callbacks.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.PresetPanelCallbackAdapter

interface PresetPanelCallbackProvider {
    val presetPanelCallback: PresetPanelCallbackAdapter
}
