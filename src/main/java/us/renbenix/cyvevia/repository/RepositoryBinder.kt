/*
 * A Hilt module installed in the singleton component; as declared it holds no binding methods.
 */
package us.renbenix.cyvevia.repository

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface RepositoryBinder
