/*
 * Handles two-argument callbacks chosen by kind. Kind 0 renders a timeline frame, kind 1 delivers
 * a query-template fragment result, and any other value delivers a login result. The host and
 * subject are cast differently for each kind, so a mismatched pairing throws a ClassCastException.
 * Both result paths clear their fragment result listener before resuming the continuation.
 */
package app.editor.support2

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginResult
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateResult
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.clearFragmentResultListener
import app.bundle.getLoginResult
import app.bundle.getQueryTemplateCallback
import app.content.util.isAndroid13OrLater
import app.cyvevia.util.ClampUtils
import com.renbenix.cyvevia.model.domain.ProjectConfig
import kotlin.coroutines.Continuation

class ResultCallbackHandler(
    private val kind: Int,
    private val host: Any,
    private val subject: Any,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val frame = first as Int
                val dragging = second as Boolean
                val editor = host as EditorContext
                // Rendering blocks only when the user is not dragging and the encoder session
                // takes input in BUFFER_MODE.
                val blockingUpdate =
                    !dragging && editor.aeController.encoderSession.inputMode == EncoderInputMode.BUFFER_MODE
                editor.aeController.unityAeEngine.renderFrame(
                    ClampUtils.clamp(frame, (subject as ProjectConfig).fps.value),
                    true,
                    blockingUpdate,
                )
            }

            1 -> {
                val data = second as Bundle
                (host as QueryTemplateDialog).clearFragmentResultListener("query_template_callback_key")
                // Android 13 and later read the result through the typed helper, while older
                // versions use getParcelable with a safe cast, so a wrong type gives null.
                val outcome = if (data.isAndroid13OrLater()) {
                    data.getQueryTemplateCallback()
                } else {
                    data.getParcelable<Parcelable>("quire_template_callback") as? QueryTemplateResult
                }
                // The continuation is resumed with the parsed result, which is null if it is
                // missing or of the wrong type.
                @Suppress("UNCHECKED_CAST")
                (subject as Continuation<Any?>).resumeWith(Result.success(outcome))
            }

            else -> {
                val data = second as Bundle
                (host as ThirdAuthLoginFragment).clearFragmentResultListener("login_result_key")
                // Reads the login result in the same version-dependent way as the template result,
                // under its own keys.
                val loginResult = if (data.isAndroid13OrLater()) {
                    data.getLoginResult()
                } else {
                    data.getParcelable<Parcelable>("login_result") as? LoginResult
                }
                // A missing login result resumes the continuation with false rather than null.
                @Suppress("UNCHECKED_CAST")
                (subject as Continuation<Any?>).resumeWith(Result.success(loginResult?.isCompleted ?: false))
            }
        }
    }
}
