/*
 * DataStore edit transform built by AccountCache.saveAccount that writes the account JSON in
 * XOR-encoded form, plus the login type and export count when they are present.
 */
package app.user

import ai.cyvevia.video.user.model.LoginType
import androidx.datastore.preferences.core.MutablePreferences

class SaveAccountPrefsLambda(
    private val cache: AccountCache,
    private val json: String,
    private val loginType: LoginType?,
    private val exportCount: Int?
) : suspend (MutablePreferences) -> Unit {
    
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[cache.accountKey] = cache.xorDecode(json)
        
        // A null login type or export count skips its write, so any previously stored value stays
        // in place.
        loginType?.let {
            preferences[cache.loginTypeKey] = it.name
        }
        
        exportCount?.let {
            preferences[cache.exportCountKey] = it
        }
    }
}
