package ai.cyvevia.video.editor

import L0.RepositoryBundle
import L0.ResourceInitializer
import L0.TrackLayerController
import dagger.Lazy

/**
 * The preload's repositories, as RepositoryLoadCoroutine reads them from the view model's
 * material use cases: the last of TrackLayerController's lazies (SwitchingProvider id 105).
 */
@Suppress("UNCHECKED_CAST")
val TrackLayerController.bundleLazy: Lazy<RepositoryBundle>
    get() = prepareResourceLazy as Lazy<RepositoryBundle>

/** The preload itself ([ResourceInitializer]): caches cleared, fonts refreshed, then every catalogue synced. */
suspend fun RepositoryBundle.initialize() = ResourceInitializer(this).initialize()
