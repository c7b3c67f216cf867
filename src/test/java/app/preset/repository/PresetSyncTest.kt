/*
 * Checks PresetRepository.syncPresets against the stub server's preset categories. The repository
 * comes from the app's generated singleton component. Categories are published on the stub, and
 * after each sync the stored resources are compared as id and name pairs. The @After clears the
 * published categories, so the next test starts with none.
 */
package app.preset.repository

import ai.cyvevia.video.App
import ai.cyvevia.video.SingletonComponentImpl
import app.network.TestNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The preset sync of the editor's preload (PresetRepository.syncPresets): the stored official
 * categories follow the server's, and one that the server no longer lists is removed.
 */
@RunWith(RobolectricTestRunner::class)
class PresetSyncTest {

    /**
     * The field initialiser installs the network when the test instance is created, before any
     * test method runs, and keeps only the stub's preset handler.
     */
    private val server = TestNetwork.install(RuntimeEnvironment.getApplication()).presets

    @After
    fun unpublish() {
        server.categories.clear()
    }

    @Test
    fun aCategoryTheServerDropsLeavesTheStoredOnes() {
        val graph = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl
        val repository = graph.presetRepositoryProvider.get()
        // Takes the first emission of observePresetResources as the stored state at that moment.
        fun stored() = runBlocking { repository.observePresetResources().first() }.map { it.id to it.name }
        server.category("kol", "Creators", null)
        server.category("kol-motion", "Motion", "kol")

        runBlocking { repository.syncPresets() }
        assertEquals(listOf("kol" to "Creators", "kol-motion" to "Motion"), stored())

        // Each published category is an array whose first element is the id; after dropping
        // kol-motion and syncing again, only kol remains stored.
        server.categories.removeIf { it[0] == "kol-motion" }
        runBlocking { repository.syncPresets() }
        assertEquals(listOf("kol" to "Creators"), stored())
    }
}
