/*
 * Carries an optional list of cloud resources and an optional particle-replaceable flag.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraInfoBean(
          val cloudResources: List<CloudResourcesBean>?,
          val isParticleReplaceable: Boolean?
)
