package app.jallanex

import appcore.AppInstance
import config.ConfigClient
import config.ConfigComponent

public const val LIBRARY_NAME: String = "fire-cfg-ktx"

public fun remoteConfig(): ConfigClient {
    val app = AppInstance.instance()
    // The instance is checked before its components are read.
    app.ensureActive()
    return app.components.get(ConfigComponent::class.java).defaultClient()
}
