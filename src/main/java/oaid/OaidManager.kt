package oaid

import ai.cyvevia.video.oaidmanager.OAIDService
import ai.video.cyvevia.api.adtrack.data.ReportTrackRequestData
import android.content.SharedPreferences
import androidx.core.content.edit
import api.ApiHolder
import app.cyvevia.convert.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object OaidManager {
    var prefs: SharedPreferences? = null
    var reportJob: Job? = null

    val apiLazy = lazy {
        ApiHolder.adTrackApi
    }

    val oaidService: OAIDService by lazy {
        OAIDService()
    }

    suspend fun reportToken(token: String) {
        var attempts = 0
        var delayMs = 1_000L
        val MAX_ATTEMPT_TIME = 5
        // Five attempts; waits of 1, 1, 2, 3 and 5 seconds mean about 12 seconds pass before the
        // final throw.
        repeat(MAX_ATTEMPT_TIME) {
            try {
                ApiHolder.adTrackApi.reportTrack(ReportTrackRequestData(null, 1, null))
                val oaidMd5 = CommonUtils.md5Hex(token)
                // The hash is saved only after reportTrack succeeds; with prefs null nothing is
                // saved, so the change is reported again next time.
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
            for (i in 2..attempts) {
                val next = previous + current
                previous = current
                current = next
            }
            // After the third failure, attempts is 3 and this gives 3000, used after the fourth
            // failure.
            delayMs = current
        }
        throw Exception("report server exception after 5 attempts")
    }
}
