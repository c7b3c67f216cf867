/*
 * Gives the app's api services under this package by reading api.ApiHolder on every access, and
 * keeps no instances of its own.
 */
package network

import ai.video.cyvevia.api.export.ExportCountForFreeApi
import ai.video.cyvevia.api.ops.OpsApi
import ai.video.cyvevia.api.project.ProjectApi
import ai.video.cyvevia.api.user.UserApi
import app.network.device.PgNetwork

/** The app's Retrofit apis (see [api.ApiHolder]), and [create] for any other api interface. */
object ApiHolder {
    val userApi: UserApi get() = api.ApiHolder.userApi
    val projectApi: ProjectApi get() = api.ApiHolder.projectApi
    val opsApi: OpsApi get() = api.ApiHolder.opsApi
    val exportCountApi: ExportCountForFreeApi get() = api.ApiHolder.exportCountForFreeApi
    /**
     * exportApi and exportCountApi are two names for the same exportCountForFreeApi.
     */
    val exportApi: ExportCountForFreeApi get() = api.ApiHolder.exportCountForFreeApi

    /**
     * Each call goes to PgNetwork.createService, and nothing here keeps the result.
     */
    fun <T> create(service: Class<T>): T = PgNetwork.createService(service)
    val presetApi: ai.video.cyvevia.api.preset.PresetApi get() = api.ApiHolder.presetApi
}

/**
 * Reads the same presetApi as ApiHolder.presetApi.
 */
object ApiClients {
    val presetApi: ai.video.cyvevia.api.preset.PresetApi get() = api.ApiHolder.presetApi
}
