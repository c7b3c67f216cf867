/*
 * Persists the VIP state as one Base64 string in a Preferences DataStore and rebuilds VipInfo from
 * it. Loading decodes, splits on '&' and maps the fields by position, and clear removes the key.
 */
package app.user

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStage
import ai.cyvevia.video.user.model.VipStatus
import android.content.Context
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.account.VipInfo
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Keeps the last VIP state, written by SaveVipStateLambda as "state&savedAt&expire&grade&stage".
 */
class VipStateCache(val app: Context) {

    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "vip_file")

    val vipStateKey = stringPreferencesKey("vip_state")

    /**
     * NO_WRAP keeps the encoded text on one line, the same flag decodeVipState reads it with.
     */
    fun encodeVipState(value: String): String =
        Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

    fun decodeVipState(value: String): String = String(Base64.decode(value, Base64.NO_WRAP))

    suspend fun saveVipState(vipState: VipInfo) {
        withContext(Dispatchers.IO) { SaveVipStateLambda(vipState)(this) }
    }

    suspend fun loadVipState(): VipInfo {
        val stored = app.dataStore.data.first()[vipStateKey]
            ?: return AccountSession.defaultAccountState.vipInfo
        val parts = decodeVipState(stored).split("&")
        // Fields are read by position: "1&5&9&2&0" gives state 1, expire Date(9), grade 2 and
        // stage 0, while part 1 (savedAt) is not read. A number that no entry's value matches
        // makes first throw.
        return VipInfo(
            state = VipStatus.entries.first { it.value == parts[0].toInt() },
            expire = Date(parts[2].toLong()),
            grade = VipGrade.entries.first { it.value == parts[3].toInt() },
            stage = VipStage.entries.first { it.value == parts[4].toInt() },
        )
    }

    suspend fun clear() {
        // Once the key is gone, loadVipState returns the default account's VIP info.
        app.dataStore.edit { it.remove(vipStateKey) }
    }
}
