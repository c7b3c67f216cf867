package app.network

import ai.video.cyvevia.api.project.ProjectApi

/** The app's Retrofit apis (see [api.ApiHolder]). */
object ApiHolder {
    val projectApi: ProjectApi get() = api.ApiHolder.projectApi
}
