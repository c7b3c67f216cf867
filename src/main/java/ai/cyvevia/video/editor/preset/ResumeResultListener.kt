/*
 * Resumes a suspended coroutine with the result a fragment result listener delivers. Type 1
 * resumes with the import result, or null if none is found. Every other type resumes with whether
 * login completed. A bundle flagged by isResultBundle is read through the results helpers;
 * otherwise the parcelable is read directly under its key.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.login.uistate.LoginResult
import ai.cyvevia.video.template.dialog.detail.ImportTemplateResult
import android.os.Bundle
import android.os.Parcelable
import compat.isResultBundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import results.getImportProjectCallback
import results.getLoginResult

class ResumeResultListener(
    private val continuation: Continuation<Any?>,
    private val type: Int,
) : (String, Bundle) -> Unit {

    /**
     * A continuation may be resumed only once, so this listener must fire at most once for each
     * coroutine it serves.
     */
    override fun invoke(requestKey: String, data: Bundle) {
        when (type) {
            0 -> {
                val loginResult: LoginResult? = if (data.isResultBundle()) {
                    data.getLoginResult()
                } else {
                    data.getParcelable<Parcelable>("login_result") as? LoginResult
                }
                // False when no LoginResult is found or its isCompleted is not true.
                continuation.resume(loginResult?.isCompleted == true)
            }

            1 -> {
                val importResult: ImportTemplateResult? = if (data.isResultBundle()) {
                    data.getImportProjectCallback()
                } else {
                    data.getParcelable<Parcelable>("import_project_callback") as? ImportTemplateResult
                }
                // A missing or mistyped parcelable resumes with null rather than throwing.
                continuation.resume(importResult)
            }

            else -> {
                // Types other than 0 and 1 read the login result exactly as type 0 does.
                val loginResult: LoginResult? = if (data.isResultBundle()) {
                    data.getLoginResult()
                } else {
                    data.getParcelable<Parcelable>("login_result") as? LoginResult
                }
                continuation.resume(loginResult?.isCompleted == true)
            }
        }
    }
}
