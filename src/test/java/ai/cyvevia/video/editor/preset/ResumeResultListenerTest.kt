/*
 * Checks what ResumeResultListener resumes a waiting continuation with, for a given type and
 * result bundle: a completed login result resumes true under type 2, and an empty bundle resumes
 * false under type 0 and null under type 1.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.login.uistate.LoginResult
import android.os.Bundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResumeResultListenerTest {

    private fun resumeWith(type: Int, bundle: Bundle): Any? {
        // The marker stays if the listener never resumes, so a missing resume fails the checks
        // instead of reading as null.
        var value: Any? = "not resumed"
        val continuation = Continuation<Any?>(EmptyCoroutineContext) { value = it.getOrThrow() }
        ResumeResultListener(continuation, type).invoke("login_result_key", bundle)
        return value
    }

    @Test
    fun completedLoginResumesTrue() {
        val bundle = Bundle().apply { putParcelable("login_result", LoginResult(true)) }
        assertEquals(true, resumeWith(2, bundle))
    }

    @Test
    fun missingResultsResumeFalseOrNull() {
        assertEquals(false, resumeWith(0, Bundle()))
        assertEquals(null, resumeWith(1, Bundle()))
    }
}
