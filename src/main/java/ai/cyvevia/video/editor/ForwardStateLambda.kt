/*
 * Suspending callable that hands a text color update record to the view model's text color
 * handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateTextColorRecord

internal class ForwardStateLambda(
    private val model: EditorViewModel
) {
    suspend operator fun invoke(value: UpdateTextColorRecord) {
        model.textColorUpdateHandler.invoke(value)
    }
}
