/*
 * Dagger Hilt module interface that declares no bindings.
 */
package us.cyvevia.video.builtindatasource

import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn
interface BuiltInDataSourceBinder
