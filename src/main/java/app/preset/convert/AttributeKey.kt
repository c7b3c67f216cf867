package app.preset.convert

/**
 * Pairs a parameter key with a target; tracks are named "pkgParamKey:targetGuid".
 */
internal data class AttributeKey(
    val pkgParamKey: String,
    val targetGuid: String,
)
