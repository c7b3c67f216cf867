/*
 * Hilt module that binds VideoFrameRetriever, imported under the FrameRetrieverManagerImpl alias,
 * as the one app-wide FrameRetrieverManager, so every injected frameManger field shares a single
 * instance.
 */
package ai.cyvevia.video.editor.trackpanel.videoframe

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import app.videoframe.VideoFrameRetriever as FrameRetrieverManagerImpl

@Module
@InstallIn(SingletonComponent::class)
interface FrameRetrieverManagerBinder {

    @Binds
    @Singleton
    fun bindFrameRetrieverManager(v: FrameRetrieverManagerImpl): FrameRetrieverManager
}
