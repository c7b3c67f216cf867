/*
 * Dagger Hilt module interface that declares no bindings.
 */
package us.cyvevia.video.binder

import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn
interface MediaPreparationBinder
