package com.dormelia.cyvevia.datasource.local.resource.effect

interface LocalEffectDatasource {

    /**
     * Removes the effect directories of [identifiers].
     */
    fun isAvailable(identifiers: List<String>): Boolean

    /** The package stored for [effectPath], or null when it is not on disk. */
    fun loadEffect(effectPath: String): FileEffectPackage?

    /**
     * Builds the package of a downloaded effect: [effect] is (key, category id, folder holding
     * data.json and meta.json).
     */
    fun buildEffectPackage(
        effect: Triple<String, String, String>,
        element: List<String>,
        flag: Boolean
    ): FileEffectPackage?

    fun getSourceName(): String
}
