/*
 * Value-compared pair of parameter key and target GUID naming one attribute.
 */
package app.preset.convert

data class AttributeKey(
    val pkgParamKey: String,
    val targetGuid: String,
)
