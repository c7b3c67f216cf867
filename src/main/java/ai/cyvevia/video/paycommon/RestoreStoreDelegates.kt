/*
 * Provides one Preferences DataStore file, pay_restore_record, as a Context extension read by
 * RestoreRecordStore.
 */
package ai.cyvevia.video.paycommon

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore("pay_restore_record")
