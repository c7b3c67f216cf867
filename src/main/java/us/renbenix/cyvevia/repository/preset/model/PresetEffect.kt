/*
 * Holds one preset effect for Moshi; every property has a default except properties, which is
 * nullable instead.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)  //添加此注解，会在编译时自动生成Adapter.
data class PresetEffect(
    val enable: Boolean = true,
    val properties: List<NamedAttributeValue>?,
    val serverId: String = "",
    val versionId: String = ""
)
