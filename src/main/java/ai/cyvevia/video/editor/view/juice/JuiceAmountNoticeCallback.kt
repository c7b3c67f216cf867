/*
 * Handles the juice amount notice dialog. The positive button opens a numeric input prefilled with
 * the current juice count, and JuiceAmountHandler action 0 checks what is entered. The negative
 * button does nothing, and dismiss unregisters the presenter from the activity lifecycle.
 */
package ai.cyvevia.video.editor.view.juice

import ai.cyvevia.video.editor.text.view.ParamsInputType
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

class JuiceAmountNoticeCallback(
    private val controller: JuiceSettingController,
    private val dialogPresenter: DialogFragmentPresenter,
) : IOperationDialogCallback {
    /**
     * The handler is declared as Function1<Any?, Any>; the cast passes because generics are
     * erased, and action 0 returns a Boolean on both of its branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onPositiveClick() {
        controller.run {
            with(binding) {
                ParamsInputLayer(
                    root.context,
                    ParamsInputConfig(juiceCountText.text.toString(), ParamsInputType.Number),
                ).show(JuiceAmountHandler(controller, 0) as (String) -> Boolean)
            }
        }
    }

    override fun onNegativeClick() {

    }

    override fun onDismiss() {
        // If the activity has already been collected, the observer is not removed.
        controller.activityRef.get()?.run {
            lifecycle?.removeObserver(dialogPresenter)
        }
    }
}
