/*
 * Runs ProjectUseCallback for the template inside the awaitOrStart call on d_2, which must be a
 * TaskUseCase for the cast to succeed.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.editor.text.usecase.TaskUseCase
import bridge.ActivityCallback
import com.google.common.reflect.L

internal suspend fun L.ProjectUseLauncher(
    projectTemplateId: String,
    activityCallback: ActivityCallback,
    callbackName: String?,
) {
    (d_2 as TaskUseCase).awaitOrStart {
        ProjectUseCallback(projectTemplateId, activityCallback, callbackName)
    }
}
