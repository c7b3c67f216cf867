/*
 * Converts ProjectAndRenderSize to and from JSON. projectSize and renderSize are required, while
 * screenSize maps to the key screentSize and may be absent or null. fromJson records in a bitmask
 * whether screentSize appeared. If it did, the primary constructor is called; if it did not, the
 * Kotlin default-arguments constructor, found by reflection, is called so that the declared
 * default applies. That reflected constructor is cached in a volatile field after its first use.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil
import app.render2.StringBuilderUtils
import java.lang.reflect.Constructor

class ProjectAndRenderSizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectAndRenderSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("projectSize", "renderSize", "screentSize")

    private val vector2IAdapter: JsonAdapter<Vector2I> = moshi.adapter<Vector2I>(Vector2I::class.java, emptySet(), "projectSize")

    /**
     * This is the same lookup as vector2IAdapter and differs only in its declared type, so a null
     * result is stored without the unexpectedNull check.
     */
    private val nullableVector2IAdapter: JsonAdapter<Vector2I?> = moshi.adapter<Vector2I?>(Vector2I::class.java, emptySet(), "screenSize")

    @Volatile
    private var constructorRef: Constructor<ProjectAndRenderSize>? = null

    override fun toString(): String = StringBuilderUtils.buildWithCapacity(42, "GeneratedJsonAdapter(ProjectAndRenderSize)", "toString(...)")

    override fun fromJson(reader: JsonReader): ProjectAndRenderSize {
        var projectSize: Vector2I? = null
        var renderSize: Vector2I? = null
        var screenSize: Vector2I? = null

        // All bits start set; bit 2 (value 4) stays set for as long as screenSize should take its
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> projectSize = this.vector2IAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("projectSize", "projectSize", reader)
                1 -> renderSize = this.vector2IAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("renderSize", "renderSize", reader)

                // A present key counts as supplied even when its value is a JSON null, so null is
                // passed on instead of the default.
                2 -> {
                    screenSize = this.nullableVector2IAdapter.fromJson(reader)
                    // Clear the default-value bit of screenSize once it was read.
                    mask = mask and -5
                }
            }
        }
        reader.endObject()

        // -1 with bit 2 cleared gives -5, which means screentSize was read and the primary
        // constructor is enough.
        if (mask == -5) {
            @Suppress("UNCHECKED_CAST")
            return ProjectAndRenderSize(projectSize = projectSize ?: throw JsonUtil.missingProperty("projectSize", "projectSize", reader), renderSize = renderSize ?: throw JsonUtil.missingProperty("renderSize", "renderSize", reader), screenSize = screenSize)
        } else {
            // Two threads may both look the constructor up before either stores it; each gets a
            // working handle, and the later store replaces the earlier one.
            val localConstructor: Constructor<ProjectAndRenderSize> = this.constructorRef ?: ProjectAndRenderSize::class.java.getDeclaredConstructor(Vector2I::class.java, Vector2I::class.java, Vector2I::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

            // The mask here still has bit 2 set, so the constructor ignores the null screenSize
            // argument and uses the declared default; the final null fills the marker parameter.
            return localConstructor.newInstance(projectSize ?: throw JsonUtil.missingProperty("projectSize", "projectSize", reader), renderSize ?: throw JsonUtil.missingProperty("renderSize", "renderSize", reader), screenSize, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ProjectAndRenderSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projectSize")
        this.vector2IAdapter.toJson(writer, value.projectSize)
        writer.name("renderSize")
        this.vector2IAdapter.toJson(writer, value.renderSize)
        writer.name("screentSize")
        this.nullableVector2IAdapter.toJson(writer, value.screenSize)
        writer.endObject()
    }
}
