/*
 * DataStore edit transform used by AccountCache.clear that removes the stored account and login
 * type, while the free export count stays stored.
 */
package app.user

import androidx.datastore.preferences.core.MutablePreferences

class ClearAccountLambda(
    private val cache: AccountCache
) : suspend (MutablePreferences) -> Unit {
    
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(cache.accountKey)
        preferences.remove(cache.loginTypeKey)
    }
}
