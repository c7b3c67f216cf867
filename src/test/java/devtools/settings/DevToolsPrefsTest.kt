/*
 * Checks that the edit transforms used by the dev tools write into the DataStore returned by
 * DevConfigStore.getDataStore2. Each change is read back from the store's data flow. The tests
 * share the application's store, so each test reads only its own key.
 */
package devtools.settings

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.LogTags

/** Dev tools switches are written into the "dev-configs" DataStore by their edit transforms. */
@RunWith(RobolectricTestRunner::class)
class DevToolsPrefsTest {
    private val store = DevConfigStore.getDataStore2(RuntimeEnvironment.getApplication())

    @Test
    fun intTransformIsPersisted() = runBlocking {
        // SetIntPrefL(3) is passed directly as the edit transform, and the value ends up under
        // LogTags.intPrefL.
        store.edit(SetIntPrefL(3))
        assertEquals(3, store.data.first()[LogTags.intPrefL])
    }

    @Test
    fun mockedSensorValueGetsSuffixAndCanBeRemoved() = runBlocking {
        // The stored sensor value gets "_mocked" appended, and the removing transform deletes the
        // key altogether rather than storing an empty value.
        store.edit { SetMockedStringPreference(it, "abc") }
        assertEquals("abc_mocked", store.data.first()[QA_PERFORMANCE_TAG_SENSOR])
        store.edit { RemoveMockedStringPreference(it) }
        assertNull(store.data.first()[QA_PERFORMANCE_TAG_SENSOR])
    }
}
