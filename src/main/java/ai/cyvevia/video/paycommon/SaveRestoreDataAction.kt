/*
 * Usable as a Preferences DataStore edit transform; it overwrites the stored record list with the
 * whole given list, encoded by the store's adapter.
 */
package ai.cyvevia.video.paycommon

import androidx.datastore.preferences.core.MutablePreferences

class SaveRestoreDataAction constructor(
    val storage: RestoreRecordStore,
    val list: ArrayList<RestoreData>,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(value: MutablePreferences) {
        value[storage.recordKey] = storage.recordAdapter.toJson(list)
    }
}
