package ai.cyvevia.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 购买挽留数据源实现
 *
 * ### 数据存储
 *
 * 通过 [DataStore] 保存和读取数据。
 *
 * @see Flow
 * @see Preferences
 */
class PurchaseDetainmentDataSource(
    /**
     * 挽留信息的数据存储
     */
    private val detainmentPreferences: DataStore<Preferences>
) {

    /**
     * preference 键值
     */
    val preferenceKey: Preferences.Key<String> = stringPreferencesKey(name = "key")

    /**
     * 将 [detainInfo] 写入 [preferenceKey]。
     *
     * - 写入失败时忽略异常。
     */
    suspend fun saveDetainment(detainInfo: String) {
        // Any exception from the edit is caught and dropped, so callers never see a failed save.
        // DataStore applies edits atomically, so the previously stored value stays.
        try {
            detainmentPreferences.edit { preferences ->
                preferences[preferenceKey] = detainInfo
            }
        } catch (exception: Exception) {
            exception.toString()
        }
    }

    /**
     * detainmentFlow 的实现。
     *
     * 随 data 的变更发出 [preferenceKey] 对应的值，未保存时为 null。
     */
    val detainmentFlow: Flow<String?> = detainmentPreferences.data
        .map { preferences: Preferences ->
            val detainInfo = preferences[preferenceKey]
            // This is null until a value has been saved, and the flow emits again whenever the
            // stored preferences change.
            return@map detainInfo
        }

}
