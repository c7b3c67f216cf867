/*
 * Converts GenBaseAction.BaseActionData to and from a JSON object with three string keys:
 * button_id, sub_button_id and action. Reading matches each key by its position in one options
 * list and passes every value to the same String adapter. Keys it does not know are skipped.
 * Writing always emits all three keys in a fixed order, after a null check.
 */
package ai.cyvevia.video.collect.gen.baseaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GenBaseAction_BaseActionDataJsonAdapter(moshi: Moshi) : JsonAdapter<GenBaseAction.BaseActionData>() {

	/**
	 * The position of each name here must match the 0, 1 and 2 branches in fromJson, or values
	 * would land in the wrong fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("button_id", "sub_button_id",
			"action")

	/**
	 * All three fields use this one adapter.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"button_id")

	override fun toString(): String = buildString(50) {
			append("GeneratedJsonAdapter").append('(').append("GenBaseAction.BaseActionData").
			append(')') }

	override fun fromJson(reader: JsonReader): GenBaseAction.BaseActionData {
		// A key missing from the input leaves its field null, and a repeated key keeps its last
		// value.
		var buttonId: String? = null
		var subButtonId: String? = null
		var action: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					buttonId = stringAdapter.fromJson(reader)
				}

				1 -> {
					subButtonId = stringAdapter.fromJson(reader)
				}

				2 -> {
					action = stringAdapter.fromJson(reader)
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return GenBaseAction.BaseActionData(
			buttonId = buttonId,
			subButtonId = subButtonId,
			action = action
		)
	}

	override fun toJson(writer: JsonWriter, value: GenBaseAction.BaseActionData?) {
		// A null value fails here instead of being written as JSON null.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("button_id")
		stringAdapter.toJson(writer, value.buttonId)
		writer.name("sub_button_id")
		stringAdapter.toJson(writer, value.subButtonId)
		writer.name("action")
		stringAdapter.toJson(writer, value.action)
		writer.endObject()
	}
}
