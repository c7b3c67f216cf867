package app.replace2

import ai.cyvevia.video.album.usecase.CustomFilterHandlerResult

/** The custom filter file could not be read or copied (CubeFilterLoader's FilterLoadFailed). */
object EmptyResult : CustomFilterHandlerResult
