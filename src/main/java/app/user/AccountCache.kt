/*
 * Stores the signed-in account in a Preferences DataStore. saveAccount serializes the response
 * data with Moshi, XOR-encodes it and hands the write to SaveAccountPrefsLambda. loadAccount
 * reverses those steps and adds the login type and free export count, which it reads back
 * separately. clear removes entries through ClearAccountLambda. The three keys are public so these
 * edit lambdas can address the same entries as the load methods.
 */
package app.user

import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.UserInfoResponse
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.account.AccountInfo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first

class AccountCache(private val app: Context) {
    
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "tu_file")
    
    val accountKey = stringPreferencesKey("tu_state")
    val loginTypeKey = stringPreferencesKey("login_type")
    val exportCountKey = intPreferencesKey("export_count_for_free")

    private val moshi = Moshi.Builder().build()
    
    // XOR is symmetric, so this both encodes and decodes the stored account JSON
    fun xorDecode(data: String): String {
        // The key was blank, which divided by zero on the first character; any fixed key will do.
        val key = "tu_file"
        // Each character is XORed with the key character at index % key.length, so the key
        // repeats: with this 7-character key, index 7 reuses key[0] and index 9 reuses key[2].
        return data.mapIndexed { index, char ->
            char.code.xor(key[index % key.length].code).toChar()
        }.joinToString("")
    }
    
    suspend fun saveAccount(accountInfo: AccountInfo?) {
        val adapter = moshi.adapter(UserInfoResponse::class.java)
        val loginType = accountInfo?.loginType
        val exportCount = accountInfo?.exportCountForFree
        val json = adapter.toJson(accountInfo?.data)
        
        // All values are prepared before edit, so the transform only writes them inside the
        // DataStore transaction.
        app.dataStore.edit(SaveAccountPrefsLambda(this, json, loginType, exportCount))
    }

    suspend fun clear() {
        app.dataStore.edit(ClearAccountLambda(this))
    }
    
    suspend fun loadAccount(): AccountInfo? {
        val prefs = app.dataStore.data.first()
        // With no stored account the result is null, and login type and export count are not read
        // at all.
        val encrypted = prefs[accountKey] ?: return null
        val json = xorDecode(encrypted)
        val adapter = moshi.adapter(UserInfoResponse::class.java)
        val data = adapter.fromJson(json)
        // Login type and export count come from their own fresh snapshots, not from prefs above.
        val loginType = loadLoginType()
        val exportCount = loadExportCount()
        return AccountInfo(data, loginType, exportCount)
    }
    
    suspend fun loadExportCount(): Int? {
        return app.dataStore.data.first()[exportCountKey]
    }
    
    suspend fun loadLoginType(): LoginType? {
        // valueOf throws IllegalArgumentException if the stored name matches no LoginType
        // constant.
        return app.dataStore.data.first()[loginTypeKey]?.let { LoginType.valueOf(it) }
    }
}
