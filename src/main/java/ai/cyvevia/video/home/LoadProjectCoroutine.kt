/*
 * Suspends the opening of a project until its migrations settle, then waits for the engine and
 * publishes the opened project as loading state. The first caller for an id registers a
 * MigrationProject session and launches its scripts. Later callers wait on the running session's
 * mutex instead. After that, if the engine isn't ready, the state turns idle until
 * awaitEngineReady returns.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.migrationmanager.MigrationScript
import com.renbenix.cyvevia.model.domain.ProjectType
import Y0.MultiTypeHandler
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import bundle.DependencyBundle
import migration.HslEffectMigration
import migration.ProjectMigration
import migration.ProjectMigrationScript
import migration.ProjectMigrationScript2
import migration.ProjectVersionMigration
import migration.ProjectVersionMigration2
import app.migration.MigrationProject
import app.migration.MigrationRunnerLambda
import app.project.state.CompleteProjectUiState
import app.project.state.LoadingIdleState
import us.renbenix.unityae.UniversalUnityPlayer

class LoadProjectCoroutine(
    private val viewModel: HomeViewModel,
    private val projectId: String,
    private val projectType: ProjectType
) {
    suspend operator fun invoke() {
        val loadingUiState = viewModel.loadingUiState
        // In the first branch the continuation goes only to the handler, so resuming there depends
        // on that handler. The else branch resumes it directly.
        suspendCancellableCoroutine<Unit> { cont ->
            val settingsStore = viewModel.settingsStore
            val handler = MultiTypeHandler(12, viewModel, cont)
            // Migration scripts are started only when no session is registered for the project yet
            val sessions = settingsStore.migrationSessions as ConcurrentHashMap<String, MigrationProject>
            if (sessions[projectId] == null) {
                val session = MigrationProject(projectId)
                // The session is registered before launch, so a later opening of the same id takes
                // the else branch.
                sessions[projectId] = session
                val loader = settingsStore.scriptLoader as DependencyBundle
                val scripts = listOf<MigrationScript>(
                    loader.materialUpdater,
                    loader.migrationScript,
                    loader.migrationScript2,
                    loader.versionMigration,
                    loader.versionMigration2,
                    loader.effectMigration
                )
                val callback = com.google.common.reflect.L(handler, projectId, settingsStore, 13)
                session.scope.launch(block = MigrationRunnerLambda(session, callback, scripts, null))
            } else {
                // Another opening is still migrating the project: resume once its scripts finish.
                val running = sessions[projectId]
                running?.scope?.launch {
                    // An empty withLock suspends until the current holder releases the session
                    // mutex, then releases it at once.
                    running.mutex.withLock { }
                    cont.resume(Unit)
                } ?: cont.resume(Unit)
            }
        }
        if (!viewModel.engineReady.value) {
            loadingUiState.update { LoadingIdleState }
            UniversalUnityPlayer.awaitEngineReady()
        }
        if (!viewModel.mediaList.value.isInitialized) {
            // Without initialized media, the loading state is never set to complete.
            return
        }
        // A null project leaves the loading state unchanged.
        viewModel.projectManageRepository.createProjectByType(projectId, projectType)?.let { project ->
            loadingUiState.update { CompleteProjectUiState(project) }
        }
    }
}
