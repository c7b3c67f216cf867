/*
 * Runs the preferences migration on the IO dispatcher and suspends the caller until it finishes.
 */
package ai.cyvevia.video.initialize

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import migration.migrationRunLambda

// 内联 lambda：数据加载（切换到 IO）
internal suspend fun loadProjectDataLambda(viewModel: InitializeProjectViewModel) {
    withContext(Dispatchers.IO) {
        viewModel.preferences.migrationRunLambda()
    }
}
