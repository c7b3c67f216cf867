/*
 * Imports a template as a project of USE origin and shows a toast with any failure message. It
 * then answers the callback with a JSON status object. On success with a live activity, it also
 * emits the new project id on the shared flow.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivityMessage
import ai.cyvevia.video.SharedFlowHolder
import bridge.ActivityCallback
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.util.extensions.ToastUtils
import appcontext.appContext
import errors.errorMessage
import org.json.JSONObject

internal suspend fun L.ProjectUseCallback(
    projectTemplateId: String,
    activityCallback: ActivityCallback,
    callbackName: String?,
) {
    // Precondition: c must be a BasePlaygroundFragment, or this cast throws.
    val fragment = c as BasePlaygroundFragment
    val usePresult = fragment.importPreset(
        templateId = projectTemplateId,
        projectOriginType = ProjectOriginType.USE,
    )
    usePresult.exceptionOrNull()?.let {
        val message = it.errorMessage()
        if (message != null) {
            ToastUtils.showToast(App.appContext(), message)
        }
    }
    val success = usePresult.isSuccess
    val result = JSONObject()
    result.put("status", success)
    // reason is 0 on success and 2 on failure, and message is always empty.
    result.put("reason", if (success) 0 else 2)
    result.put("message", "")
    val projectId = usePresult.getOrNull()?.id
    val activity = activityCallback.getActivity()
    // Emits only when the import produced an id and an activity is present.
    if (projectId != null && activity != null) {
        SharedFlowHolder.sharedFlow.emit(MainActivityMessage(projectId))
    }
    if (callbackName != null) {
        activityCallback.sendResult(callbackName, result.toString())
    }
}
