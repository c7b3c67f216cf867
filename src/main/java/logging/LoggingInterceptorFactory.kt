package logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each api request and its answer (method, url, status and time) to the debug log. */
class LoggingInterceptorFactory : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(TAG, "<-- HTTP FAILED: ${request.url}: $e")
            throw e
        }
        Log.d(TAG, "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }

    private companion object {
        const val TAG = "PgNetwork"
    }
}
