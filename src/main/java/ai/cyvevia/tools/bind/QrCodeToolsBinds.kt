/*
 * Hilt module installed in the singleton component; it declares no bindings.
 */
package ai.cyvevia.tools.bind

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface QrCodeToolsBinds
