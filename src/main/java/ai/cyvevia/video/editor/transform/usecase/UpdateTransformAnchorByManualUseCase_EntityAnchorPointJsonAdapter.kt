/*
 * Converts EntityAnchorPoint to and from a JSON object through Moshi. Reading walks the object's
 * names and matches each against a fixed option table by index. It hands each value to a per-type
 * adapter fetched once from the Moshi instance. After the object closes, every one of the five
 * fields must have been seen or construction fails. Writing emits all five fields in declaration
 * order.
 */
package ai.cyvevia.video.editor.transform.usecase

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import us.renbenix.unityae.Vector2I

class UpdateTransformAnchorByManualUseCase_EntityAnchorPointJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTransformAnchorByManualUseCase.EntityAnchorPoint>() {
    /**
     * Option indices follow this order, and the when branches in fromJson rely on 0 through 4
     * mapping to these names, so reordering here requires reordering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceEntity", "newPivot", "oldPivot", "canvasSize",
            "renderTime")

    private val sourceEntityAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "sourceEntity")

    /**
     * One Vector2 adapter serves both newPivot and oldPivot for reading and writing, since both
     * fields share the type.
     */
    private val newPivotAdapter: JsonAdapter<Vector2> = moshi.adapter<Vector2>(Vector2::class.java,
            emptySet(), "newPivot")

    private val canvasSizeAdapter: JsonAdapter<Vector2I> = moshi.adapter<Vector2I>(Vector2I::class.java,
            emptySet(), "canvasSize")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "renderTime")

    override fun toString(): String = buildString(76) {
            append("GeneratedJsonAdapter(").append("UpdateTransformAnchorByManualUseCase.EntityAnchorPoint").append(')') }

    /**
     * Each field starts null so that, after the loop, null means the name never appeared; a
     * duplicate name simply overwrites the earlier value.
     */
    public override fun fromJson(reader: JsonReader): UpdateTransformAnchorByManualUseCase.EntityAnchorPoint {
        var sourceEntity: String? = null
        var newPivot: Vector2? = null
        var oldPivot: Vector2? = null
        var canvasSize: Vector2I? = null
        var renderTime: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index; a field that is present but holds JSON
            // null throws here at once, instead of waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> sourceEntity = sourceEntityAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("sourceEntity", "sourceEntity",
                        reader)
                1 -> newPivot = newPivotAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("newPivot", "newPivot", reader)
                2 -> oldPivot = newPivotAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("oldPivot", "oldPivot", reader)
                3 -> canvasSize = canvasSizeAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("canvasSize", "canvasSize",
                        reader)
                4 -> renderTime = doubleAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("renderTime", "renderTime",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here was absent from the object, so construction throws naming the
        // first missing one in this order; for example, an object with only sourceEntity fails on
        // newPivot.
        return UpdateTransformAnchorByManualUseCase.EntityAnchorPoint(
                sourceEntity = sourceEntity ?: throw
                com.squareup.moshi.internal.Util.missingProperty("sourceEntity", "sourceEntity", reader),
                newPivot = newPivot ?: throw
                com.squareup.moshi.internal.Util.missingProperty("newPivot", "newPivot", reader),
                oldPivot = oldPivot ?: throw
                com.squareup.moshi.internal.Util.missingProperty("oldPivot", "oldPivot", reader),
                canvasSize = canvasSize ?: throw
                com.squareup.moshi.internal.Util.missingProperty("canvasSize", "canvasSize", reader),
                renderTime = renderTime ?: throw
                com.squareup.moshi.internal.Util.missingProperty("renderTime", "renderTime", reader)
                )
    }

    /**
     * This adapter does not accept null by itself; callers writing nullable values wrap it with
     * nullSafe, as the exception text states.
     */
    public override fun toJson(writer: JsonWriter, value_:
            UpdateTransformAnchorByManualUseCase.EntityAnchorPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceEntity")
        sourceEntityAdapter.toJson(writer, value_.sourceEntity)
        writer.name("newPivot")
        newPivotAdapter.toJson(writer, value_.newPivot)
        writer.name("oldPivot")
        newPivotAdapter.toJson(writer, value_.oldPivot)
        writer.name("canvasSize")
        canvasSizeAdapter.toJson(writer, value_.canvasSize)
        writer.name("renderTime")
        doubleAdapter.toJson(writer, value_.renderTime)
        writer.endObject()
    }
}
