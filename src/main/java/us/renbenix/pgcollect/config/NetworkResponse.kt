package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

/** The collect server's answer envelope: the payload under "data". */
@JsonClass(generateAdapter = true)
data class NetworkResponse<T>(val data: T)
