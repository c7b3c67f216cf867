/*
 * Converts ExtraInfoBean to and from a JSON object with the keys cloudResources and
 * isParticleReplaceable. Each value goes to a Moshi adapter that the constructor resolves once.
 * Reading walks the object key by key, keeps the last value seen for each known key and drops all
 * other keys. Writing emits both keys in a fixed order. Neither key is required, so an absent key
 * leaves that property null.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExtraInfoBeanJsonAdapter : JsonAdapter<ExtraInfoBean> {
    /**
     * The order of names here fixes the indexes that selectName returns: 0 is cloudResources and 1
     * is isParticleReplaceable, which match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cloudResources", "isParticleReplaceable")

    private val customAdapter: JsonAdapter<List<CloudResourcesBean>?>

    private val booleanAdapter: JsonAdapter<Boolean?>

    constructor(moshi: Moshi) : super() {
        // Asks the Moshi instance for an adapter of List<CloudResourcesBean>, so that Moshi's
        // adapter for CloudResourcesBean reads and writes the list elements.
        customAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, CloudResourcesBean::class.java),
            emptySet(),
            "cloudResources"
        )
        booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isParticleReplaceable")
    }

    override fun fromJson(jsonReader: JsonReader): ExtraInfoBean? {
        var cloudResourcesBeanList: List<CloudResourcesBean>? = null
        var isParticleReplaceable: Boolean? = null
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(this.options)) {
                -1 -> {
                    // For an unknown key both the name and its value are skipped, which leaves the
                    // reader on the next key.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }

                0 -> cloudResourcesBeanList = this.customAdapter.fromJson(jsonReader)

                1 -> isParticleReplaceable = this.booleanAdapter.fromJson(jsonReader)

            }
        }
        jsonReader.endObject()
        return ExtraInfoBean(cloudResourcesBeanList, isParticleReplaceable)
    }

    override fun toJson(jsonWriter: JsonWriter, extraInfoBean: ExtraInfoBean?) {
        if (extraInfoBean == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val customAdapter2: JsonAdapter<Boolean?> = this.booleanAdapter
        jsonWriter.beginObject()
        jsonWriter.name("cloudResources")
        val customAdapter = this.customAdapter
        val value_ = extraInfoBean.cloudResources
        customAdapter.toJson(jsonWriter, value_)
        jsonWriter.name("isParticleReplaceable")
        customAdapter2.toJson(jsonWriter, extraInfoBean.isParticleReplaceable)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        val sb = java.lang.StringBuilder(35)
        sb.append("GeneratedJsonAdapter(")
        sb.append("ExtraInfoBean")
        sb.append(')')
        return sb.toString()
    }
}
