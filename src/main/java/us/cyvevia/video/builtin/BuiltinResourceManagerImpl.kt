/*
 * Builds the initialization flow from the built-in resource repository, queried by the media
 * explorer's current version. Each repository emission first sets up bundled emoji support and is
 * then passed on unchanged. The flowOn call at the end moves the repository work and the transform
 * step onto the injected dispatcher, off the collector's thread. Nothing reaches the collector
 * before EmojiCompat.init has run for that emission.
 */
package us.cyvevia.video.builtin

import android.content.Context
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.BuiltinResourceRepository

class BuiltinResourceManagerImpl(
    private val context: Context,
    private val mediaExplorer: MediaExplorer,
    private val builtinResourceRepository: BuiltinResourceRepository,
    private val dispatcher: CoroutineDispatcher
): BuiltinResourceManager {

    override fun observeInitialization(): Flow<*> {
        // The version is read once, when the flow is built; a later version change takes effect
        // only in a newly built flow.
        return builtinResourceRepository.observeByCategory(mediaExplorer.getCurrentVersion())
            .transform {
                // This block runs for every upstream emission, so the emoji config is built and
                // init is called again on each repository update.
                val config = BundledEmojiCompatConfig(context)
                EmojiCompat.init(config)
                emit(it)
            }
            .flowOn(dispatcher)
    }
}
