/*
 * Checks that MigrationProject.runMigrations drives a list of scripts and reports to a listener.
 * The listener's callbacks and each fake script's run and rollback entries all go into one shared
 * log. A single assertion on that log therefore checks both what happened and in what order. Each
 * fake script returns its failed flag from executeWithProgress.
 */
package app.migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import ai.cyvevia.video.migrationmanager.MigrationStateListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationRunnerTest {

    /**
     * A fake migration from version 1 to 2 that writes to the shared log only from
     * executeWithProgress and rollback, so the expected log can hold no entry from execute.
     */
    private class Script(val name: String, val failed: Boolean, val log: MutableList<String>) : MigrationScript {
        override fun getFromVersion() = 1
        override fun getToVersion() = 2
        override suspend fun execute(target: String): Any? = null
        override suspend fun rollback(target: String): Any? = log.add("rollback $name $target")
        override suspend fun executeWithProgress(target: String): Any? {
            log.add("run $name $target")
            return failed
        }
    }

    /** Opening a project runs its migrations in order; a failing one is rolled back. */
    @Test
    fun migrationsRunInOrderAndAFailedOneIsRolledBack() = runBlocking {
        val log = mutableListOf<String>()
        val listener = object : MigrationStateListener {
            override fun onStateChanged(newState: Int) { log.add("start $newState") }
            override fun onProgress(progress: Double) { log.add("progress ${progress.toInt()}") }
            override fun onComplete() { log.add("done") }
        }
        // The expected log has progress 50 after the first script and 100 after the second. The
        // second script's true flag puts its rollback between its own run and the final progress
        // entry.
        val scripts = listOf(Script("effects", false, log), Script("version", true, log))
        MigrationProject("p1").runMigrations(scripts, listener)
        // One list holds both listener and script entries, so an entry out of place fails here
        // even when every entry is present.
        assertEquals(
            listOf("start 2", "run effects p1", "progress 50", "run version p1", "rollback version p1", "progress 100", "done"),
            log
        )
    }
}
