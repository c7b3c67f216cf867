/*
 * Converts the nested V1PresetExtras to and from JSON, using the same mask scheme as the group
 * adapter and tracking its two string properties in bits 0 and 1. If both are present, it calls
 * the constructor directly. Otherwise the reflective default-arguments constructor, cached after
 * its first lookup, supplies defaults for whichever is missing.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import java.lang.reflect.Constructor

class V1PresetKeyframeGroup_V1PresetExtrasJsonAdapter(
    moshi: Moshi
) : JsonAdapter<V1PresetKeyframeGroup.V1PresetExtras>() {
    /**
     * Positions 0 and 1 here are the branch indexes in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "matchEffectId",
        "matchEffectName",
    )
    /**
     * Serves both matchEffectId and matchEffectName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "matchEffectId")
    @Volatile
    private var constructorCache: Constructor<V1PresetKeyframeGroup.V1PresetExtras>? = null

    @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
    override fun fromJson(reader: JsonReader): V1PresetKeyframeGroup.V1PresetExtras? {
        reader.beginObject()
        var matchEffectId: String? = null
        var matchEffectName: String? = null
        // Each bit still set marks a property absent from the JSON
        var maskAll = -1
        while (reader.hasNext()) {
            // A -1 result leaves the unknown name unread, so the name and its value are skipped
            // explicitly.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    val f0 = stringAdapter.fromJson(reader)
                    // An explicit null is rejected, not defaulted.
                    if (f0 == null) {
                        throw JsonUtil.missingProperty("matchEffectId", "matchEffectId", reader)
                    } else {
                        matchEffectId = f0
                    }
                    // Bit 0 tracks matchEffectId and bit 1 tracks matchEffectName.
                    maskAll = maskAll and 0xFFFFFFFE.toInt()
                    continue
                }

                1 -> {
                    val f1 = stringAdapter.fromJson(reader)
                    if (f1 == null) {
                        throw JsonUtil.missingProperty(
                            "matchEffectName",
                            "matchEffectName",
                            reader
                        )
                    } else {
                        matchEffectName = f1
                    }
                    maskAll = maskAll and 0xFFFFFFFD.toInt()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both low bits were cleared. Example: {"matchEffectName":"x"} leaves
        // 0xFFFFFFFE, so the else branch runs and matchEffectId gets its default.
        if (0xFFFFFFFC.toInt() == maskAll) {
            return V1PresetKeyframeGroup.V1PresetExtras(
                matchEffectId as String,
                matchEffectName as String
            )
        } else {
            // Missing properties fall back to the constructor defaults
            val constructorRef = constructorCache ?: V1PresetKeyframeGroup
                .V1PresetExtras::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.defaultConstructorMarker,
                ).let {
                    this.constructorCache = it
                    it
                }
            // Arguments follow the declared parameter order, then the mask, then null for the
            // marker slot.
            val localInstance = constructorRef.newInstance(
                matchEffectId,
                matchEffectName,
                maskAll,
                null,
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: V1PresetKeyframeGroup.V1PresetExtras?) {
        // Writes both properties every time, in the order of options.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("matchEffectId")
        stringAdapter.toJson(writer, value.matchEffectId)
        writer.name("matchEffectName")
        stringAdapter.toJson(writer, value.matchEffectName)
        writer.endObject()
    }

    override fun toString(): String {
        // 58 = 21 for "GeneratedJsonAdapter(" + 22 for "V1PresetKeyframeGroup." + 14 for
        // "V1PresetExtras" + 1 for ")".
        return buildString(capacity = 58) {
            append("GeneratedJsonAdapter(")
                .append("V1PresetKeyframeGroup.")
                .append("V1PresetExtras")
                .append(')')
        }
    }
}
