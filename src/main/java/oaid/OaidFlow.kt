/*
 * Builds a cold flow that fetches the OAID on the IO dispatcher and emits it as OnSuccess, using
 * an empty string when it is null. It then emits OnChanges only when the MD5 hex of the OAID
 * differs from the token stored in shared preferences. It also opens those preferences on
 * OaidManager if they are not open yet.
 */
package oaid

import android.content.Context
import okio.ByteString.Companion.encodeUtf8
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class OaidFlow(private val context: Context) {

    val states = flow<OaidState> {
        val revOAID: String? = withContext(Dispatchers.IO) {
            OaidFetcher(context).fetch()
        }

        // This is emitted before the change check, so collectors get a value even when fetching
        // failed.
        emit(OnSuccess(revOAID ?: ""))

        if (OaidManager.prefs == null) {
            OaidManager.prefs = context.getSharedPreferences(
                "sp_oaid_file", Context.MODE_PRIVATE
            )
        }

        // This is null when no token has been stored yet, so on a first run any fetched OAID
        // counts as changed.
        val storedToken: String? =
            OaidManager.prefs?.all?.filter { it.key == "sp_oaid_token" }?.entries?.singleOrNull()
                ?.value as String?

        // The stored token is the hash of the last reported OAID; a different hash means the OAID changed
        if (revOAID?.let { it.encodeUtf8().md5().hex() } != storedToken && revOAID != null) {
            emit(OnChanges(revOAID))
        }
    }
}
