/*
 * A Hilt module installed in the ViewModel component; as declared it holds no binding methods.
 */
package us.renbenix.cyvevia.repository

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
interface ViewModelRepositoryBinder
