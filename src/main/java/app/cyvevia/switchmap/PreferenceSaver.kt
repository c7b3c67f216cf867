/*
 * Stores the given key under ProjectTracker.currentEditKey in the app's data store; save suspends
 * until written.
 */
package app.cyvevia.switchmap

import ai.cyvevia.video.App
import androidx.datastore.preferences.core.edit

/**
 * 保存配置
 */
internal class PreferenceSaver(private val prefKey: String) {

    suspend fun save() =
        with(ProjectTracker) { App.instance.blcDataStore }.edit {
            it[ProjectTracker.currentEditKey] = prefKey
        }
}
