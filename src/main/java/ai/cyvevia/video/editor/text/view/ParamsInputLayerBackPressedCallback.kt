/*
 * Enabled at construction; every back press routed to it is consumed without action.
 */
package ai.cyvevia.video.editor.text.view

import androidx.activity.OnBackPressedCallback

class ParamsInputLayerBackPressedCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // do nothing
    }
}
