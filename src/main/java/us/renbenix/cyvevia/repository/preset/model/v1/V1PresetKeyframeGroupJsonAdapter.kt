/*
 * Converts V1PresetKeyframeGroup to and from a JSON object, using per-type adapters fetched from
 * Moshi once, at construction. fromJson copies each recognised key's value into a local and clears
 * that property's bit in maskAll; unknown keys are skipped. If all six bits are cleared, it calls
 * the primary constructor. Otherwise it passes the mask to the Kotlin default-arguments
 * constructor, which is found by reflection on first need and kept in constructorCache, so absent
 * properties get their declared defaults.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonUtil
import java.lang.reflect.Constructor

class V1PresetKeyframeGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<V1PresetKeyframeGroup>() {
    /**
     * selectName returns a position in this list, so the order must match the 0 to 5 branches in
     * fromJson and the bit each one clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "icon",
        "parameters",
        "disabled",
        "extras",
    )
    /**
     * Shared by id, name and icon, which have the same type and no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val parametersAdapter: JsonAdapter<List<V1PresetParameter>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                V1PresetParameter::class.java
            ), emptySet(), "parameters"
        )
    /**
     * Uses the boxed Boolean type, so the property can be read and written as null.
     */
    private val disabledAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "disabled")
    private val extrasAdapter: JsonAdapter<V1PresetKeyframeGroup.V1PresetExtras?> =
        moshi.adapter(V1PresetKeyframeGroup.V1PresetExtras::class.java, emptySet(), "extras")
    @Volatile
    private var constructorCache: Constructor<V1PresetKeyframeGroup>? = null

    @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
    override fun fromJson(reader: JsonReader): V1PresetKeyframeGroup? {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var parameters: List<V1PresetParameter>? = null
        var disabled: Boolean? = null
        var extras: V1PresetKeyframeGroup.V1PresetExtras? = null
        // Each bit still set marks a property absent from the JSON
        var maskAll = -1
        while (reader.hasNext()) {
            // On -1, selectName leaves the name unconsumed, so skipName must run before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    val f0 = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null String throws the exception that
                    // JsonUtil.missingProperty builds, so an explicit null never turns into the
                    // default.
                    if (f0 == null) {
                        throw JsonUtil.missingProperty("id", "id", reader)
                    } else {
                        id = f0
                    }
                    // Clears bit 0; name, icon, parameters, disabled and extras clear bits 1 to 5.
                    // A repeated key overwrites the local, and its bit is already clear.
                    maskAll = maskAll and 0xFFFFFFFE.toInt()
                    continue
                }

                1 -> {
                    val f1 = stringAdapter.fromJson(reader)
                    if (f1 == null) {
                        throw JsonUtil.missingProperty("name", "name", reader)
                    } else {
                        name = f1
                    }
                    maskAll = maskAll and 0xFFFFFFFD.toInt()
                    continue
                }

                2 -> {
                    val f2 = stringAdapter.fromJson(reader)
                    if (f2 == null) {
                        throw JsonUtil.missingProperty("icon", "icon", reader)
                    } else {
                        icon = f2
                    }
                    maskAll = maskAll and 0xFFFFFFFB.toInt()
                    continue
                }

                3 -> {
                    val f3 = parametersAdapter.fromJson(reader)
                    if (f3 != null) {
                        parameters = f3
                    } else {
                        throw JsonUtil.missingProperty(
                            "parameters",
                            "parameters",
                            reader
                        )
                    }
                    maskAll = maskAll and 0xFFFFFFF7.toInt()
                    continue
                }

                4 -> {
                    // Not null-checked: "disabled": null clears bit 4 and the constructor gets
                    // null, while an absent key leaves bit 4 set and the default false applies.
                    disabled = disabledAdapter.fromJson(reader)
                    maskAll = maskAll and 0xFFFFFFEF.toInt()
                    continue
                }

                5 -> {
                    extras = extrasAdapter.fromJson(reader)
                    maskAll = maskAll and 0xFFFFFFDF.toInt()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 has exactly the low six bits clear, which means every property was present.
        if (0xFFFFFFC0.toInt() == maskAll) {
            return V1PresetKeyframeGroup(
                id as String,
                name as String,
                icon as String,
                parameters as List<V1PresetParameter>,
                disabled as Boolean?,
                extras
            )
        } else {
            // Missing properties fall back to the constructor defaults
            val constructorRef = constructorCache ?: V1PresetKeyframeGroup::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    V1PresetKeyframeGroup.V1PresetExtras::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.defaultConstructorMarker,
                ).let {
                    this.constructorCache = it
                    it
                }
            // Example: {"id":"a","name":"b"} leaves maskAll at 0xFFFFFFFC, so icon, parameters,
            // disabled and extras take their defaults. The final null fills the marker parameter.
            val localInstance = constructorRef.newInstance(
                id,
                name,
                icon,
                parameters,
                disabled,
                extras,
                maskAll,
                null,
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: V1PresetKeyframeGroup?) {
        // Callers that must write null need this adapter's nullSafe() wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("parameters")
        parametersAdapter.toJson(writer, value.parameters)
        writer.name("disabled")
        disabledAdapter.toJson(writer, value.disabled)
        writer.name("extras")
        extrasAdapter.toJson(writer, value.extras)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for the class name and 1 for
        // ")".
        return buildString(capacity = 43) {
            append("GeneratedJsonAdapter(")
                .append("V1PresetKeyframeGroup")
                .append(')')
        }
    }
}
