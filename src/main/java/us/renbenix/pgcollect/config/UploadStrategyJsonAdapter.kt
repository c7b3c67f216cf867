/*
 * Converts an UploadStrategy to and from a JSON object whose six keys must all be present and
 * non-null. Reading walks the object once, matching each key by its index in the options list and
 * decoding it with a delegate adapter held in a field. Unknown keys are skipped, and the
 * constructor is called only after the closing brace, so a missing key fails there. Writing emits
 * the same six keys in a fixed order through the same delegates.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.JsonUtil

/**
 * @see UploadStrategy
 */
class UploadStrategyJsonAdapter(moshi: Moshi) : JsonAdapter<UploadStrategy>() {
    /**
     * Index order matters: selectName returns the position of the matched key in this list, and
     * each branch in fromJson is keyed on that position. Reordering these names without changing
     * the branches would route values into the wrong fields.
     */
    private val options = JsonReader.Options.of("strategy", "strategyArgs", "onStartUp", "onStartUpDelay", "onExit", "order")

    private val strategyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "strategy")
    private val strategyArgsAdapter: JsonAdapter<StrategyArgs> = moshi.adapter(StrategyArgs::class.java,
            emptySet(), "strategyArgs")
    private val onStartUpAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "onStartUp")
    private val onStartUpDelayAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "onStartUpDelay")

    /**
     * Each field starts as null, so after the loop null means the key never appeared. A key that
     * appears with an explicit JSON null fails at once inside the loop instead. If a key repeats,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): UploadStrategy {
        var strategy: String? = null
        var strategyArgs: StrategyArgs? = null
        var onStartUp: Boolean? = null
        var onStartUpDelay: Int? = null
        var onExit: Boolean? = null
        var order: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> strategy = strategyAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("strategy",
                        "strategy", reader)
                1 -> strategyArgs = strategyArgsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("strategyArgs",
                        "strategyArgs", reader)
                2 -> onStartUp = onStartUpAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("onStartUp",
                        "onStartUp", reader)
                3 -> onStartUpDelay = onStartUpDelayAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("onStartUpDelay",
                        "onStartUpDelay", reader)
                // onExit is a Boolean like onStartUp, so the same delegate decodes it; likewise
                // order reuses the String delegate used for strategy.
                4 -> onExit = onStartUpAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("onExit",
                        "onExit", reader)
                5 -> order = strategyAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("order",
                        "order", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed. The first absent key in parameter order
        // is the one reported; for example, an object lacking both onExit and order reports
        // onExit.
        return UploadStrategy(
                strategy = strategy ?: throw JsonUtil.missingProperty("strategy", "strategy", reader),
                strategyArgs = strategyArgs ?: throw JsonUtil.missingProperty("strategyArgs", "strategyArgs", reader),
                onStartUp = onStartUp ?: throw JsonUtil.missingProperty("onStartUp", "onStartUp", reader),
                onStartUpDelay = onStartUpDelay ?: throw JsonUtil.missingProperty("onStartUpDelay", "onStartUpDelay",
                        reader),
                onExit = onExit ?: throw JsonUtil.missingProperty("onExit", "onExit", reader),
                order = order ?: throw JsonUtil.missingProperty("order", "order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadStrategy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("strategy")
        strategyAdapter.toJson(writer, value.strategy)
        writer.name("strategyArgs")
        strategyArgsAdapter.toJson(writer, value.strategyArgs)
        writer.name("onStartUp")
        onStartUpAdapter.toJson(writer, value.onStartUp)
        writer.name("onStartUpDelay")
        onStartUpDelayAdapter.toJson(writer, value.onStartUpDelay)
        writer.name("onExit")
        onStartUpAdapter.toJson(writer, value.onExit)
        writer.name("order")
        strategyAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("UploadStrategy").append(')')
        }
    }
}
