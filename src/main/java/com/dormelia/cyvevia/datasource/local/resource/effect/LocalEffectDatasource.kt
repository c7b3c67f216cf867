package com.dormelia.cyvevia.datasource.local.resource.effect

import java.io.File

interface LocalEffectDatasource {

    /**
     * Returns a nullable Boolean, so callers must handle null besides true and false.
     */
    fun isAvailable(identifiers: List<String>): Boolean?

    fun loadEffect(effectPath: String): Any?

    fun buildEffectPackage(
        effect: Triple<List<File>, HashMap<String, String>, String>?,
        element: List<String>,
        flag: Boolean
    ): FileEffectPackage?

    fun getSourceName(): String
}
