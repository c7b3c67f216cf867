/*
 * Pairs a project id with an IO coroutine scope and a mutex for migration runs.
 */
package app.migration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex

class MigrationProject(
    val projectId: String
) {
    val scope = CoroutineScope(Dispatchers.IO)

    val mutex = Mutex()
}
