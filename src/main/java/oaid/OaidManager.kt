/*
 * Holds the shared OAID state: the preferences, a report job slot, an IO scope with a supervisor
 * job, and the lazily created OAID service. fetchOaid passes OaidFlow states to a caller.
 * reportToken sends a track report with retries and, on success, stores the OAID's MD5 hex under
 * the key that OaidFlow checks.
 */
package oaid

import ai.cyvevia.video.oaidmanager.OAIDService
import ai.video.cyvevia.api.adtrack.data.ReportTrackRequestData
import android.content.SharedPreferences
import androidx.core.content.edit
import api.ApiHolder
import okio.ByteString.Companion.encodeUtf8
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object OaidManager {
    var prefs: SharedPreferences? = null
    var reportJob: Job? = null

    val apiLazy = lazy {
        ApiHolder.adTrackApi
    }

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Emits the states of one OAID fetch (see [OaidFlow]) to [collector]. */
    suspend fun fetchOaid(context: Context, collector: FlowCollector<OaidState>) {
        collector.emitAll(OaidFlow(context).states)
    }

    /**
     * The package qualifier makes this call the top-level reportOaid rather than this method.
     */
    suspend fun reportOaid(state: OnChanges) = oaid.reportOaid(state)

    val oaidService: OAIDService by lazy {
        OAIDService()
    }

    suspend fun reportToken(token: String) {
        var attempts = 0
        var delayMs = 1_000L
        val MAX_ATTEMPT_TIME = 5
        // There are up to five tries: a success returns at once, and the exception below is thrown
        // only after all five fail, following a final 5 s wait.
        repeat(MAX_ATTEMPT_TIME) {
            try {
                ApiHolder.adTrackApi.reportTrack(ReportTrackRequestData())
                val oaidMd5 = token.encodeUtf8().md5().hex()
                // The hash is saved only after reportTrack returns, so a failed report keeps the
                // old token; if prefs is null, nothing is saved.
                prefs?.edit {
                    putString("sp_oaid_token", oaidMd5)
                }
                return
            } catch (be: Exception) {
                attempts++
                delay(delayMs)
            }
            // Fibonacci backoff in seconds: 1, 1, 2, 3, 5, ...
            var previous = 1_000L
            var current = 1_000L
            // With attempts at 3, this loop runs for i = 2 and 3, giving 2000 and then 3000, so
            // the next wait is 3 s.
            for (i in 2..attempts) {
                val next = previous + current
                previous = current
                current = next
            }
            delayMs = current
        }
        throw Exception("report server exception after 5 attempts")
    }
}
