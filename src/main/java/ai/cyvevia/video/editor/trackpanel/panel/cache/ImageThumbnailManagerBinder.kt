/*
 * Hilt module installed in SingletonComponent, so anything it provides lives for the whole app.
 */
package ai.cyvevia.video.editor.trackpanel.panel.cache

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ImageThumbnailManagerBinder
