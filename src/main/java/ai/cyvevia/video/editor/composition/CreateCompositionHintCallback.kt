package ai.cyvevia.video.editor.composition

import ai.cyvevia.video.editor.utils.AppPreferences
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

/**
 * The create-composition hint's callback: its only button ("got it") stops the hint from showing
 * again; closing it otherwise leaves it on.
 */
class CreateCompositionHintCallback : IOperationDialogCallback {

    override fun onPositiveClick() {
        AppPreferences.putBoolean("key_show_create_composition_hint", false)
    }

    override fun onNegativeClick() {}

    override fun onDismiss() {}
}
