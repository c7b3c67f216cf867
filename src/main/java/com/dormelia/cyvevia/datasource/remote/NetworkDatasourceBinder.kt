/*
 * Empty Hilt module installed in the singleton component; it declares no bindings.
 */
package com.dormelia.cyvevia.datasource.remote

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface NetworkDatasourceBinder
