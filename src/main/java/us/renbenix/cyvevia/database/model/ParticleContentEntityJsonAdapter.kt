/*
 * Converts ParticleContentEntity to and from JSON. Keys may arrive in any order and are matched by
 * index against the options table. The two ids and two frame numbers are required and non-null.
 * remoteResourceId may be absent, in which case the entity's own default is used. A bit mask built
 * during reading chooses between a direct constructor call and a reflective call to the Kotlin
 * defaults constructor. That reflective constructor is cached after its first lookup and reused by
 * later reads.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParticleContentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ParticleContentEntity>() {
    /**
     * Holds the reflective constructor once it is found. The field is volatile so the stored
     * reference is visible across threads; concurrent first reads may each perform the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ParticleContentEntity>? = null

    /**
     * The order fixes the indices used in fromJson: 0 is layerId, up to 4 for remoteResourceId.
     * Names and branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layerId", "particleId",
        "realStartFrame", "frameCount", "remoteResourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "layerId")

    /**
     * A single Int adapter reads and writes both realStartFrame and frameCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "realStartFrame")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "remoteResourceId")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ParticleContentEntity {
        var layerId: String? = null
        var particleId: String? = null
        var realStartFrame: Int? = null
        var frameCount: Int? = null
        var remoteResourceId: String? = null
        // The mask starts at -1, with all bits marking parameters to default. Reading
        // remoteResourceId clears bit 4 (value 0x10), the position of the fifth parameter; no
        // other bit is ever touched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key reassigns the variable, so the last value read is kept.
                0 -> layerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("layerId", "layerId", reader)
                1 -> particleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("particleId", "particleId", reader)
                2 -> realStartFrame = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realStartFrame", "realStartFrame", reader)
                3 -> frameCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("frameCount", "frameCount", reader)
                4 -> {
                    remoteResourceId = nullableStringAdapter.fromJson(reader)
                    // Clear bit 4: remoteResourceId was given, its default is not used
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with "remoteResourceId" present gives -1 and 0xffffffef = -17, so the
        // direct constructor gets the read value, null included. Input without that key keeps the
        // mask at -1 and reaches the reflective branch below.
        if (mask0 == 0xffffffef.toInt()) {
            @Suppress("UselessCallOnNotNull")
            return ParticleContentEntity(
                layerId = layerId ?: throw Util.missingProperty("layerId", "layerId", reader),
                particleId = particleId ?: throw Util.missingProperty("particleId", "particleId", reader),
                realStartFrame = realStartFrame ?: throw Util.missingProperty("realStartFrame", "realStartFrame", reader),
                frameCount = frameCount ?: throw Util.missingProperty("frameCount", "frameCount", reader),
                remoteResourceId = remoteResourceId
            )
        }

        // The types are the five properties in declaration order, an Int for the mask and the
        // marker class. A change to the data class constructor must be mirrored here, or the
        // lookup throws NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ParticleContentEntity> = this.constructorRef ?:
            ParticleContentEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The remoteResourceId passed here is null and ignored, because bit 4 in the mask tells
        // the constructor to use its default. The final null is the marker argument. Each missing
        // required key throws before the constructor runs.
        return localConstructor.newInstance(
            layerId ?: throw Util.missingProperty("layerId", "layerId", reader),
            particleId ?: throw Util.missingProperty("particleId", "particleId", reader),
            realStartFrame ?: throw Util.missingProperty("realStartFrame", "realStartFrame", reader),
            frameCount ?: throw Util.missingProperty("frameCount", "frameCount", reader),
            remoteResourceId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ParticleContentEntity?) {
        // This adapter refuses a null entity; the nullSafe() wrapper is what turns null into JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("layerId")
        stringAdapter.toJson(writer, value.layerId)
        writer.name("particleId")
        stringAdapter.toJson(writer, value.particleId)
        writer.name("realStartFrame")
        intAdapter.toJson(writer, value.realStartFrame)
        writer.name("frameCount")
        intAdapter.toJson(writer, value.frameCount)
        // This key is written for every entity. A null value is kept or dropped according to the
        // writer's serializeNulls setting.
        writer.name("remoteResourceId")
        nullableStringAdapter.toJson(writer, value.remoteResourceId)
        writer.endObject()
    }

    /**
     * A capacity of 43 matches the result exactly: a 21-character prefix, the 21-character class
     * name and one parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ParticleContentEntity").append(')') }
}
