/*
 * Opens the template detail for the given name and type inside the awaitOrStart call on d_2. It
 * casts d_2 to the ComponentDelegate imported here under the name TaskUseCase.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate as TaskUseCase
import bridge.ActivityCallback
import com.google.common.reflect.L

internal suspend fun L.TemplateDetailLauncher(
    key: String,
    value: String,
    activityCallback: ActivityCallback,
    secondaryKey: String?,
) {
    (d_2 as TaskUseCase).awaitOrStart {
        TemplateDetailOpener(
            templateName = key,
            templateType = value,
            activityCallback = activityCallback,
            callbackName = secondaryKey,
        )
    }
}
