/*
 * Hilt module installed in the singleton component; declares no bindings.
 */
package ai.cyvevia.video.datasource.memory

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface MemoryDataSourceBinder
