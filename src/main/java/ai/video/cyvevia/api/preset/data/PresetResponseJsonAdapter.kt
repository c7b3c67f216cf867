/*
 * Converts PresetResponse to and from JSON with Moshi. fromJson reads each known key into a
 * nullable local and builds the object only after the whole JSON object has been read. It matches
 * keys through the options table and checks every non-nullable field twice: once for an explicit
 * null and once for absence. It also records in a bit mask whether the defaulted view key was
 * seen. When view was seen, the primary constructor is called directly; when it was not, a
 * reflected default-arguments constructor is looked up once, cached, and given the mask so that
 * view takes its declared default.
 */
package ai.video.cyvevia.api.preset.data

import json.JsonUtil
import ai.video.cyvevia.api.project.data.ShortLink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

/**
 * Every sub-adapter is fetched from the Moshi instance once, at construction, so one adapter
 * object can be reused for many reads and writes.
 */
class PresetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PresetResponse>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches in fromJson: id is 0, view is 19, and any key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userID",
        "deviceID", "jsonContent", "name", "cover", "expire", "createdAt", "paid", "sourceID", "price",
        "duration", "frameSize", "fps", "comment", "author", "version", "shortLink", "source", "view")

    /**
     * One adapter per value type is shared by every property of that type; the trailing name is
     * only the property the lookup is labeled with.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * expire and createdAt share this adapter, looked up with the primitive long class token.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "expire")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "paid")

    /**
     * Used only for sourceID, the one String property that may be null, so its result is kept
     * without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sourceID")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "price")

    /**
     * shortLink is nullable in PresetResponse and fromJson does not check this adapter's result,
     * so a JSON null or an absent key both leave it null.
     */
    private val shortLinkAdapter: JsonAdapter<ShortLink> = moshi.adapter(ShortLink::class.java,
        emptySet(), "shortLink")

    @Volatile
    private var constructorCache: Constructor<PresetResponse>? = null

    /**
     * The capacity 36 is exactly the length of the returned text.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(PresetResponse)") }

    /**
     * Reads one JSON object starting at the reader's current position, and throws naming the
     * property when a non-nullable one is null or missing.
     */
    override fun fromJson(reader: JsonReader): PresetResponse {
        // Starts as false so the direct-constructor path never meets a null; on the
        // default-constructor path this value is passed but ignored, because the mask still marks
        // view for its default.
        var view: Boolean? = false
        reader.beginObject()

        var id: String? = null
        var userID: String? = null
        var deviceID: String? = null
        var jsonContent: String? = null
        var name: String? = null
        var cover: String? = null
        var expire: Long? = null
        var createdAt: Long? = null
        var paid: Boolean? = null
        var sourceID: String? = null
        var price: Int? = null
        var duration: Int? = null
        var frameSize: String? = null
        var fps: Int? = null
        var comment: String? = null
        var author: String? = null
        var version: Int? = null
        var shortLink: ShortLink? = null
        var source: String? = null
        // Bit 19 stays set while "view" is absent, so the constructor default is used
        var mask: Int = -1

        // Keys may arrive in any order, and the last occurrence of a repeated key wins, since each
        // branch just overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the next selectName
                    // starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // An explicit null for a non-nullable property fails at once, here, rather
                    // than being reported later as missing by the checks after the loop.
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    userID = this.stringAdapter.fromJson(reader)
                    if (userID == null) {
                        throw JsonUtil.unexpectedNull("userID", "userID", reader)
                    }
                }

                2 -> {
                    deviceID = this.stringAdapter.fromJson(reader)
                    if (deviceID == null) {
                        throw JsonUtil.unexpectedNull("deviceID", "deviceID", reader)
                    }
                }

                3 -> {
                    jsonContent = this.stringAdapter.fromJson(reader)
                    if (jsonContent == null) {
                        throw JsonUtil.unexpectedNull("jsonContent", "jsonContent", reader)
                    }
                }

                4 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "name", reader)
                    }
                }

                5 -> {
                    cover = this.stringAdapter.fromJson(reader)
                    if (cover == null) {
                        throw JsonUtil.unexpectedNull("cover", "cover", reader)
                    }
                }

                6 -> {
                    expire = this.longAdapter.fromJson(reader)
                    if (expire == null) {
                        throw JsonUtil.unexpectedNull("expire", "expire", reader)
                    }
                }

                7 -> {
                    createdAt = this.longAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw JsonUtil.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }

                8 -> {
                    paid = this.booleanAdapter.fromJson(reader)
                    if (paid == null) {
                        throw JsonUtil.unexpectedNull("paid", "paid", reader)
                    }
                }

                9 -> {
                    // No null check: sourceID is nullable, so a JSON null and an absent key both
                    // end as null.
                    sourceID = this.nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    price = this.intAdapter.fromJson(reader)
                    if (price == null) {
                        throw JsonUtil.unexpectedNull("price", "price", reader)
                    }
                }

                11 -> {
                    duration = this.intAdapter.fromJson(reader)
                    if (duration == null) {
                        throw JsonUtil.unexpectedNull("duration", "duration", reader)
                    }
                }

                12 -> {
                    frameSize = this.stringAdapter.fromJson(reader)
                    if (frameSize == null) {
                        throw JsonUtil.unexpectedNull("frameSize", "frameSize", reader)
                    }
                }

                13 -> {
                    fps = this.intAdapter.fromJson(reader)
                    if (fps == null) {
                        throw JsonUtil.unexpectedNull("fps", "fps", reader)
                    }
                }

                14 -> {
                    comment = this.stringAdapter.fromJson(reader)
                    if (comment == null) {
                        throw JsonUtil.unexpectedNull("comment", "comment", reader)
                    }
                }

                15 -> {
                    author = this.stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw JsonUtil.unexpectedNull("author", "author", reader)
                    }
                }

                16 -> {
                    version = this.intAdapter.fromJson(reader)
                    if (version == null) {
                        throw JsonUtil.unexpectedNull("version", "version", reader)
                    }
                }

                17 -> {
                    shortLink = this.shortLinkAdapter.fromJson(reader)
                }

                18 -> {
                    source = this.stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw JsonUtil.unexpectedNull("source", "source", reader)
                    }
                }

                19 -> {
                    view = this.booleanAdapter.fromJson(reader)
                    if (view == null) {
                        throw JsonUtil.unexpectedNull("view", "view", reader)
                    }

                    // -524289 is -1 with only bit 19 (524288) cleared, marking view as supplied so
                    // the constructor must not apply its default.
                    mask = mask and -524289
                }
            }
        }

        reader.endObject()
        // Worked case: input containing "view": true leaves mask at -524289, so this branch builds
        // the object directly with viewValue true; input without view keeps mask at -1, and the
        // else branch runs instead.
        if (mask == -524289) {
            // Required properties are checked in declaration order, so when several are missing,
            // only the first of them in that order is reported.
            if (id == null) {
                throw JsonUtil.missingProperty("id", "id", reader)
            } else if (userID == null) {
                throw JsonUtil.missingProperty("userID", "userID", reader)
            } else if (deviceID == null) {
                throw JsonUtil.missingProperty("deviceID", "deviceID", reader)
            } else if (jsonContent == null) {
                throw JsonUtil.missingProperty("jsonContent", "jsonContent", reader)
            } else if (name == null) {
                throw JsonUtil.missingProperty("name", "name", reader)
            } else if (cover == null) {
                throw JsonUtil.missingProperty("cover", "cover", reader)
            } else if (expire == null) {
                throw JsonUtil.missingProperty("expire", "expire", reader)
            } else {
                // These locals hold the null-checked values as non-null types for the constructor
                // call.
                val expireValue: Long = expire
                if (createdAt == null) {
                    throw JsonUtil.missingProperty("createdAt", "createdAt", reader)
                } else {
                    val createdAtValue: Long = createdAt
                    if (paid == null) {
                        throw JsonUtil.missingProperty("paid", "paid", reader)
                    } else {
                        val paidValue: Boolean = paid
                        val sourceIDValue = sourceID
                        if (price == null) {
                            throw JsonUtil.missingProperty("price", "price", reader)
                        } else {
                            val priceValue: Int = price
                            if (duration == null) {
                                throw JsonUtil.missingProperty("duration", "duration", reader)
                            } else {
                                val durationValue: Int = duration
                                if (frameSize == null) {
                                    throw JsonUtil.missingProperty("frameSize", "frameSize", reader)
                                } else if (fps == null) {
                                    throw JsonUtil.missingProperty("fps", "fps", reader)
                                } else {
                                    val fpsValue: Int = fps
                                    if (comment == null) {
                                        throw JsonUtil.missingProperty("comment", "comment", reader)
                                    } else if (author == null) {
                                        throw JsonUtil.missingProperty("author", "author", reader)
                                    } else if (version == null) {
                                        throw JsonUtil.missingProperty("version", "version", reader)
                                    } else {
                                        val versionValue: Int = version
                                        if (source == null) {
                                            throw JsonUtil.missingProperty("source", "source", reader)
                                        } else {
                                            // view cannot be null here: it starts as false and
                                            // case 19 throws on a JSON null.
                                            val viewValue: Boolean = view!!
                                            return PresetResponse(
                                                id, userID, deviceID, jsonContent, name, cover,
                                                expireValue, createdAtValue, paidValue, sourceIDValue, priceValue,
                                                durationValue, frameSize, fpsValue,
                                                comment, author, versionValue, shortLink, source, viewValue
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The reflective lookup happens only on this path, so responses that always include
            // view never trigger it.
            var constructor = this.constructorCache
            if (constructor == null) {
                val presetClass = PresetResponse::class.java
                // Kotlin's synthetic default-arguments constructor takes the twenty property types
                // in declaration order, then an Int mask of parameters to default, then the marker
                // type; any mismatch in this list makes getDeclaredConstructor throw
                // NoSuchMethodException.
                constructor = presetClass.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE,
                    java.lang.Boolean.TYPE, String::class.java,
                        Integer.TYPE, Integer.TYPE, String::class.java, Integer.TYPE, String::class.java,
                    String::class.java, Integer.TYPE, ShortLink::class.java, String::class.java,
                    java.lang.Boolean.TYPE, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Stored for later calls, so the lookup above repeats only while this field is
                // still null.
                this.constructorCache = constructor
            }

            // The same required-property checks as the other branch run here, in the same order,
            // before the constructor is invoked.
            if (id == null) {
                throw JsonUtil.missingProperty("id", "id", reader)
            } else if (userID == null) {
                throw JsonUtil.missingProperty("userID", "userID", reader)
            } else if (deviceID == null) {
                throw JsonUtil.missingProperty("deviceID", "deviceID", reader)
            } else if (jsonContent == null) {
                throw JsonUtil.missingProperty("jsonContent", "jsonContent", reader)
            } else if (name == null) {
                throw JsonUtil.missingProperty("name", "name", reader)
            } else if (cover == null) {
                throw JsonUtil.missingProperty("cover", "cover", reader)
            } else if (expire == null) {
                throw JsonUtil.missingProperty("expire", "expire", reader)
            } else if (createdAt == null) {
                throw JsonUtil.missingProperty("createdAt", "createdAt", reader)
            } else if (paid == null) {
                throw JsonUtil.missingProperty("paid", "paid", reader)
            } else if (price == null) {
                throw JsonUtil.missingProperty("price", "price", reader)
            } else if (duration == null) {
                throw JsonUtil.missingProperty("duration", "duration", reader)
            } else if (frameSize == null) {
                throw JsonUtil.missingProperty("frameSize", "frameSize", reader)
            } else if (fps == null) {
                throw JsonUtil.missingProperty("fps", "fps", reader)
            } else if (comment == null) {
                throw JsonUtil.missingProperty("comment", "comment", reader)
            } else if (author == null) {
                throw JsonUtil.missingProperty("author", "author", reader)
            } else if (version == null) {
                throw JsonUtil.missingProperty("version", "version", reader)
            } else if (source == null) {
                throw JsonUtil.missingProperty("source", "source", reader)
            } else {
                // Arguments line up with the reflected signature: a mask with bit 19 set tells the
                // constructor to replace view with its default false, and the trailing null fills
                // the marker slot. Primitive values travel boxed and are unboxed by reflection.
                val instance: PresetResponse = constructor.newInstance(
                    id, userID, deviceID, jsonContent, name,
                    cover, expire, createdAt, paid, sourceID,
                    price, duration, frameSize, fps, comment,
                    author, version, shortLink, source, view,
                    mask, null
                )
                return instance
            }
        }
    }

    /**
     * Writes every property as one JSON object in declaration order, including the nullable
     * sourceID and shortLink; view is always written even though fromJson treats it as optional.
     */
    override fun toJson(writer: JsonWriter, presetResponse_: PresetResponse?) {
        if (presetResponse_ == null) {
            // A null value is refused; a caller that must write null has to use the nullSafe
            // wrapper, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, presetResponse_.id)
            writer.name("userID")
            this.stringAdapter.toJson(writer, presetResponse_.userID)
            writer.name("deviceID")
            this.stringAdapter.toJson(writer, presetResponse_.deviceID)
            writer.name("jsonContent")
            this.stringAdapter.toJson(writer, presetResponse_.jsonContent)
            writer.name("name")
            this.stringAdapter.toJson(writer, presetResponse_.name)
            writer.name("cover")
            this.stringAdapter.toJson(writer, presetResponse_.cover)
            writer.name("expire")
            // The sub-adapters are typed on boxed values, so primitive properties are boxed with
            // valueOf before being passed.
            this.longAdapter.toJson(writer, java.lang.Long.valueOf(presetResponse_.expire))
            writer.name("createdAt")
            this.longAdapter.toJson(writer, java.lang.Long.valueOf(presetResponse_.createdAt))
            writer.name("paid")
            this.booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(presetResponse_.paid))
            writer.name("sourceID")
            this.nullableStringAdapter.toJson(writer, presetResponse_.sourceID)
            writer.name("price")
            this.intAdapter.toJson(writer, java.lang.Integer.valueOf(presetResponse_.price))
            writer.name("duration")
            this.intAdapter.toJson(writer, java.lang.Integer.valueOf(presetResponse_.duration))
            writer.name("frameSize")
            this.stringAdapter.toJson(writer, presetResponse_.frameSize)
            writer.name("fps")
            this.intAdapter.toJson(writer, java.lang.Integer.valueOf(presetResponse_.fps))
            writer.name("comment")
            this.stringAdapter.toJson(writer, presetResponse_.comment)
            writer.name("author")
            this.stringAdapter.toJson(writer, presetResponse_.author)
            writer.name("version")
            this.intAdapter.toJson(writer, java.lang.Integer.valueOf(presetResponse_.version))
            writer.name("shortLink")
            this.shortLinkAdapter.toJson(writer, presetResponse_.shortLink)
            writer.name("source")
            this.stringAdapter.toJson(writer, presetResponse_.source)
            writer.name("view")
            // Because view is always written, reading this output back sets bit 19 clear and takes
            // the direct-constructor path.
            this.booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(presetResponse_.view))
            writer.endObject()
        }
    }
}
