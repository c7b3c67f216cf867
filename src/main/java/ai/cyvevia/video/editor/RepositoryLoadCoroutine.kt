/*
 * Fetches the reward video gate's lazily supplied bundle on the caller's context, then runs
 * initialize on the IO dispatcher and suspends until it finishes.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    class RepositoryLoadCoroutine constructor(private val viewModel: EditorViewModel){
        suspend operator fun invoke() {
            val bundle = this@RepositoryLoadCoroutine.viewModel.rewardVideoGate.bundleLazy.get()
            withContext(Dispatchers.IO) {
                bundle.initialize()
            }
        }
    }
