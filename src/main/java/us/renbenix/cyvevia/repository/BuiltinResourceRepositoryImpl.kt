/*
 * Exposes built-in resources by delegating to five sub-repositories: media lookups are mapped into
 * BuiltInMediaResource, a readiness flow combines one check from each sub-repository, and the two
 * suspending loaders hand this instance to helper loader classes. All suspending and flow work is
 * moved onto the injected dispatcher.
 */
package us.renbenix.cyvevia.repository

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.replace3.BuiltInMediaResource
import us.cyvevia.video.builtindatasource.BuildInMediaType
import us.renbenix.cyvevia.repository.emoji.EmojiRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.media.MediaRepository
import us.renbenix.cyvevia.repository.model.BuiltinResource
import us.renbenix.cyvevia.repository.model.BuiltinResourceType
import us.renbenix.cyvevia.repository.shape.ShapeRepository

class BuiltinResourceRepositoryImpl(
    internal val mediaRepository: MediaRepository,
    internal val shapeRepository: ShapeRepository,
    internal val fontRepository: FontRepository,
    internal val particleRepository: ParticleRepository,
    internal val emojiRepository: EmojiRepository,
    private val dispatcher: CoroutineDispatcher,
) : BuiltinResourceRepository {
    override fun observeResource(key: String): BuiltInMediaResource? {
        // An unknown key returns null before any type mapping happens.
        val mediaItem = mediaRepository.findMedia(key) ?: return null
        // The when has no else branch, so it compiles only because these three cases cover every
        // BuildInMediaType; a new media type needs a branch here.
        val type = when (mediaItem.type) {
            BuildInMediaType.Image -> LocalMediaDatasourceType.Image
            BuildInMediaType.Video -> LocalMediaDatasourceType.Video
            BuildInMediaType.Audio -> LocalMediaDatasourceType.Audio
        }
        return BuiltInMediaResource(
            name = mediaItem.name,
            tempPath = mediaItem.tempPath,
            contentPath = mediaItem.contentPath,
            type = type,
            width = mediaItem.width,
            height = mediaItem.height
        )
    }

    // 协程封装
    override suspend fun resolveAtTime(scale: Float) =
        withContext(dispatcher) { PlaceHolderImageLoader(scale, this@BuiltinResourceRepositoryImpl).load() }

    /**
     * Emits exactly one Boolean and then completes; only the media check depends on category.
     */
    override fun observeByCategory(category: Int) = flow {
        // Each check runs in turn and is assigned before the && below, so all five always execute
        // even when an early one returns false.
        val isMediaReady = mediaRepository.isMediaReady(category)
        val isShapeReady = shapeRepository.loadShape()
        val isFontReady = fontRepository.syncFonts()
        val isEmojiReady = emojiRepository.isEnabled()
        val isParticleReady = particleRepository.fetchParticleConfig()
        // For example, if only the font sync returns false, the flow emits false.
        val allReady = isMediaReady && isShapeReady && isFontReady && isEmojiReady && isParticleReady
        emit(allReady)
    }.flowOn(dispatcher)

    override suspend fun loadBuiltinResource(type: BuiltinResourceType, resourceId: String): BuiltinResource? =
        withContext(dispatcher) { BuiltinResourceLoader(resourceId, this@BuiltinResourceRepositoryImpl, type).load() }


}
