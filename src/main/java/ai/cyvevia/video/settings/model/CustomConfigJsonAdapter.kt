/*
 * Reads and writes CustomConfig as a JSON object with six named fields. Reading collects values
 * into locals and uses a bitmask to track which fields appeared. When all six appear it calls the
 * normal constructor; otherwise it calls the Kotlin synthetic defaults constructor, found by
 * reflection once and cached, so missing keys get the data class defaults. Writing emits the
 * fields in declaration order through shared helper calls, with one Boolean adapter and one Int
 * adapter serving every field.
 */
package ai.cyvevia.video.settings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import json.JsonUtil
import app.render2.StringBuilderUtils
import app.util.CommonHelpers

class CustomConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomConfig>() {

    /**
     * selectName returns the index in this list, so the when branches 0 to 5 depend on this exact
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "quickPass",
        "defaultSalesPage",
        "rewardMaximumInLoop",
        "projectSharedFreely",
        "showRedeemEntry",
        "juiceRegenerateEnabled"
    )

    /**
     * Shared by all five Boolean fields; quickPass is only the field name given to the lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "quickPass"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "rewardMaximumInLoop"
    )

    /**
     * Looked up on the first partial object and reused afterwards; Volatile makes a stored value
     * visible across threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<CustomConfig>? = null

    override fun fromJson(reader: JsonReader): CustomConfig {
        // These starting values reach the constructor only for fields whose bit stays set, and the
        // synthetic constructor replaces those with defaults.
        var quickPass: Boolean = false
        var defaultSalesPage: Boolean = false
        var rewardMaximumInLoop: Int = 0
        var projectSharedFreely: Boolean = false
        var showRedeemEntry: Boolean = false
        var juiceRegenerateEnabled: Boolean = false
        // All bits start set; reading field n clears bit n, for n from 0 to 5.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra JSON fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than falling back to the default; a repeated key
                    // overwrites the earlier value.
                    quickPass = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("quickPass", "quickPass", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    defaultSalesPage = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "defaultSalesPage", "defaultSalesPage", reader
                        )
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    rewardMaximumInLoop = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "rewardMaximumInLoop", "rewardMaximumInLoop", reader
                        )
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    projectSharedFreely = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "projectSharedFreely", "projectSharedFreely", reader
                        )
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    showRedeemEntry = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "showRedeemEntry", "showRedeemEntry", reader
                        )
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    juiceRegenerateEnabled = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "juiceRegenerateEnabled", "juiceRegenerateEnabled", reader
                        )
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read: no defaults needed, call the primary constructor
        if (mask == 0xffffffc0.toInt()) {
            return CustomConfig(
                quickPass = quickPass,
                defaultSalesPage = defaultSalesPage,
                rewardMaximumInLoop = rewardMaximumInLoop,
                projectSharedFreely = projectSharedFreely,
                showRedeemEntry = showRedeemEntry,
                juiceRegenerateEnabled = juiceRegenerateEnabled
            )
        } else {
            val localConstructor: Constructor<CustomConfig> =
                this.cachedConstructor
                    ?: CustomConfig::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, // quickPass: kotlin.Boolean
                        Boolean::class.javaPrimitiveType, // defaultSalesPage: kotlin.Boolean
                        Int::class.javaPrimitiveType, // rewardMaximumInLoop: kotlin.Int
                        Boolean::class.javaPrimitiveType, // projectSharedFreely: kotlin.Boolean
                        Boolean::class.javaPrimitiveType, // showRedeemEntry: kotlin.Boolean
                        Boolean::class.javaPrimitiveType, // juiceRegenerateEnabled: kotlin.Boolean
                        Integer.TYPE, // mask0: kotlin.Int
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { this.cachedConstructor = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                quickPass, defaultSalesPage, rewardMaximumInLoop,
                projectSharedFreely, showRedeemEntry, juiceRegenerateEnabled, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomConfig?) {
        // Null is refused here; nullable writes need the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each helper call below receives one field's value plus the name of the following field,
        // so only the first name is written here, and the call order fixes the output key order.
        writer.name("quickPass")
        CommonHelpers.writeNamedBoolean(value_.quickPass, booleanAdapter, writer, "defaultSalesPage")
        CommonHelpers.writeNamedBoolean(
            value_.defaultSalesPage,
            booleanAdapter,
            writer,
            "rewardMaximumInLoop"
        )
        CommonHelpers.writeIntField(
            value_.rewardMaximumInLoop,
            intAdapter,
            writer,
            "projectSharedFreely"
        )
        CommonHelpers.writeNamedBoolean(
            value_.projectSharedFreely,
            booleanAdapter,
            writer,
            "showRedeemEntry"
        )
        CommonHelpers.writeNamedBoolean(value_.showRedeemEntry, booleanAdapter, writer, "juiceRegenerateEnabled")
        // Last field, passed with no following name.
        CommonHelpers.writeBoolean(value_.juiceRegenerateEnabled, booleanAdapter, writer)
    }

    override fun toString(): String {
        // The capacity 34 matches the length of the label "GeneratedJsonAdapter(CustomConfig)": 20
        // characters plus 14.
        return StringBuilderUtils.buildWithCapacity(34, "GeneratedJsonAdapter(CustomConfig)", "toString(...)")
    }
}
