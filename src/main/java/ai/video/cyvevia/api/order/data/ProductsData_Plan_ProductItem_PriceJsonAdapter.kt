/*
 * Converts Price objects to and from JSON with nine keys: six required strings and three optional
 * ones, productPlan, productType and discountId. fromJson reads keys in any order into nullable
 * locals, clearing one bit of mask1 for each optional key it meets. After the object closes, the
 * mask picks how Price is built. With all three optional keys seen, it calls the constructor
 * directly; otherwise it reflectively calls the default-argument constructor, so Price's own
 * defaults fill the absent fields. toJson writes all nine keys in a fixed order.
 */
package ai.video.cyvevia.api.order.data

import ai.video.cyvevia.api.order.data.ProductsData.Plan.ProductItem.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProductsData_Plan_ProductItem_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    /**
     * Indices 6 to 8 are the optional keys. These indices match both the bits cleared in mask1 and
     * the parameter positions in the reflective constructor call.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "currency", "defaultCurrency", "defaultPrice",
            "price", "productID", "productPlan", "productType", "discountId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "channel")

    /**
     * Unlike stringAdapter, this is used only for the three optional fields, whose JSON null is
     * stored without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "productPlan")
    /**
     * Holds the default-argument constructor, looked up by the first call that needs it and reused
     * after that. Volatile makes a value cached by one thread visible to the others.
     */
    @Volatile
    private var constructor: Constructor<Price>? = null

    override fun toString(): String = buildString(57) { append("GeneratedJsonAdapter(").append("ProductsData.Plan.ProductItem.Price").append(')') }

    override fun fromJson(reader: JsonReader): Price {
        var channel: String? = null
        var currency: String? = null
        var defaultCurrency: String? = null
        var defaultPrice: String? = null
        var price: String? = null
        var productID: String? = null
        var productPlan: String? = null
        var productType: String? = null
        var discountId: String? = null

        reader.beginObject()
        // Starts with every bit set. Bits 6, 7 and 8 stand for productPlan, productType and
        // discountId and are cleared when those keys appear, so a bit still set means that field
        // was absent.
        var mask1 = 0xFFFFFFFF.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) throw unexpectedNull("channel", "channel", reader)
                }
                1 -> {
                    currency = stringAdapter.fromJson(reader)
                    if (currency == null) throw unexpectedNull("currency", "currency", reader)
                }
                2 -> {
                    defaultCurrency = stringAdapter.fromJson(reader)
                    if (defaultCurrency == null) throw unexpectedNull("defaultCurrency",
                            "defaultCurrency", reader)
                }
                3 -> {
                    defaultPrice = stringAdapter.fromJson(reader)
                    if (defaultPrice == null) throw unexpectedNull("defaultPrice",
                            "defaultPrice", reader)
                }
                4 -> {
                    price = stringAdapter.fromJson(reader)
                    if (price == null) throw unexpectedNull("price", "price", reader)
                }
                5 -> {
                    productID = stringAdapter.fromJson(reader)
                    if (productID == null) throw unexpectedNull("productID", "productID", reader)
                }
                6 -> {
                    productPlan = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFBF clears bit 6 only. The bit is cleared even when the value is JSON
                    // null, so an explicit null is passed on rather than replaced by a default.
                    mask1 = mask1 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    productType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    discountId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFEFF.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xFFFFFE3F is all ones with bits 6, 7 and 8 cleared, meaning all three optional keys
        // were seen. For example, JSON with only productPlan leaves mask1 at 0xFFFFFFBF, which
        // fails this test and takes the reflective path.
        if (mask1 == 0xFFFFFE3F.toInt()) {
            return Price(
                    channel = channel ?: throw missingProperty("channel", "channel", reader),
                    currency = currency ?: throw missingProperty("currency", "currency", reader),
                    defaultCurrency = defaultCurrency
                            ?: throw missingProperty("defaultCurrency", "defaultCurrency", reader),
                    defaultPrice = defaultPrice
                            ?: throw missingProperty("defaultPrice", "defaultPrice", reader),
                    price = price ?: throw missingProperty("price", "price", reader),
                    productID = productID ?: throw missingProperty("productID", "productID", reader),
                    productPlan = productPlan,
                    productType = productType,
                    discountId = discountId
            )
        } else {
            // Some optional fields were present: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<Price> = this.constructor
                    ?: Price::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructor = it }
            // Arguments follow Kotlin's default-argument constructor layout: the nine values, then
            // the mask, then a null marker. Each set bit among 6 to 8 makes Price use its declared
            // default for that parameter. In the productPlan-only example, productType and
            // discountId get their defaults while productPlan keeps the parsed value. Required
            // fields are still checked first and throw missingProperty if absent.
            return localConstructor.newInstance(
                    channel ?: throw missingProperty("channel", "channel", reader),
                    currency ?: throw missingProperty("currency", "currency", reader),
                    defaultCurrency
                            ?: throw missingProperty("defaultCurrency",
                                    "defaultCurrency", reader),
                    defaultPrice
                            ?: throw missingProperty("defaultPrice", "defaultPrice",
                                    reader),
                    price ?: throw missingProperty("price", "price", reader),
                    productID
                            ?: throw missingProperty("productID", "productID", reader),
                    productPlan,
                    productType,
                    discountId,
                    mask1,
                    null
            )
        }
    }

    /**
     * Nullable fields are passed as they are. A null one reaches the writer, which by Moshi's
     * default omits that name and value unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("defaultCurrency")
        stringAdapter.toJson(writer, value_.defaultCurrency)
        writer.name("defaultPrice")
        stringAdapter.toJson(writer, value_.defaultPrice)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("productID")
        stringAdapter.toJson(writer, value_.productID)
        writer.name("productPlan")
        nullableStringAdapter.toJson(writer, value_.productPlan)
        writer.name("productType")
        nullableStringAdapter.toJson(writer, value_.productType)
        writer.name("discountId")
        nullableStringAdapter.toJson(writer, value_.discountId)
        writer.endObject()
    }
}
