/*
 * A Dagger module interface with no members, so it contributes no bindings.
 */
package com.dormelia.cyvevia.datasource.local

import dagger.Module
import dagger.hilt.InstallIn

@Module @InstallIn
interface LocalDataSourceBinder {

}
