/*
 * Converts ProductItem objects to and from JSON objects with fourteen keys, all required and
 * non-null. fromJson reads keys in any order, matching each name against the options table, whose
 * index order drives the when branches. It hands each value to a sub-adapter obtained once from
 * Moshi when the adapter is built, and it constructs the item only after the object closes. A JSON
 * null fails at its key, and an absent key fails at construction. toJson writes all fourteen keys
 * in table order, with nested Price and Period values handled by whatever adapters Moshi returned
 * for those types.
 */
package ai.video.cyvevia.api.order.data

import ai.video.cyvevia.api.order.data.ProductsData.Plan.Period
import ai.video.cyvevia.api.order.data.ProductsData.Plan.ProductItem
import ai.video.cyvevia.api.order.data.ProductsData.Plan.ProductItem.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ProductsData_Plan_ProductItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProductItem>() {
    /**
     * The position of each name here is the index selectName returns and the when branches in
     * fromJson switch on, for example "price" is 10 and "validDuration" is 13. Reordering this
     * list without renumbering those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "purchasePlan", "continuousSub", "freeTrial", "subscribeType", "grade", "giftSpace", "id", "name", "platform", "price", "priority", "trackId", "validDuration")

    /**
     * One String adapter is shared by all seven string fields: categoryId, purchasePlan,
     * subscribeType, grade, id, name and trackId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "categoryId")

    /**
     * Adapter for the primitive boolean type, shared by continuousSub and freeTrial.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "continuousSub")

    /**
     * Adapter for the primitive int type, shared by giftSpace and priority.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "giftSpace")

    /**
     * Built from the parameterized type List<String> so that each element is read as a string. An
     * empty JSON array gives an empty list, which passes the null check.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "platform")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter<Price>(Price::class.java,
            emptySet(), "price")

    private val periodAdapter: JsonAdapter<Period> = moshi.adapter<Period>(Period::class.java,
            emptySet(), "validDuration")

    /**
     * Capacity 51 matches the finished string's length: 21 characters of prefix, 29 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").append("ProductsData.Plan.ProductItem").append(')') }

    /**
     * Keys may arrive in any order, so each field is collected into a nullable local and
     * ProductItem is built only after endObject. A repeated key overwrites the earlier value:
     * {"id":"a","id":"b"} leaves id as "b".
     */
    override fun fromJson(reader: JsonReader): ProductItem {
        var categoryId: String? = null
        var purchasePlan: String? = null
        var continuousSub: Boolean? = null
        var freeTrial: Boolean? = null
        var subscribeType: String? = null
        var grade: String? = null
        var giftSpace: Int? = null
        var id: String? = null
        var name: String? = null
        var platform: List<String>? = null
        var price: Price? = null
        var priority: Int? = null
        var trackId: String? = null
        var validDuration: Period? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    // A key present with a JSON null value fails here, reporting the reader's
                    // current path, instead of later as a missing property.
                    if (categoryId == null) throw unexpectedNull("categoryId",
                            "categoryId", reader)
                }
                1 -> {
                    purchasePlan = stringAdapter.fromJson(reader)
                    if (purchasePlan == null) throw unexpectedNull("purchasePlan",
                            "purchasePlan", reader)
                }
                2 -> {
                    continuousSub = booleanAdapter.fromJson(reader)
                    if (continuousSub == null) throw unexpectedNull("continuousSub",
                            "continuousSub", reader)
                }
                3 -> {
                    freeTrial = booleanAdapter.fromJson(reader)
                    if (freeTrial == null) throw unexpectedNull("freeTrial",
                            "freeTrial", reader)
                }
                4 -> {
                    subscribeType = stringAdapter.fromJson(reader)
                    if (subscribeType == null) throw unexpectedNull("subscribeType",
                            "subscribeType", reader)
                }
                5 -> {
                    grade = stringAdapter.fromJson(reader)
                    if (grade == null) throw unexpectedNull("grade",
                            "grade", reader)
                }
                6 -> {
                    giftSpace = intAdapter.fromJson(reader)
                    if (giftSpace == null) throw unexpectedNull("giftSpace",
                            "giftSpace", reader)
                }
                7 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw unexpectedNull("id",
                            "id", reader)
                }
                8 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw unexpectedNull("name",
                            "name", reader)
                }
                9 -> {
                    platform = listOfStringAdapter.fromJson(reader)
                    if (platform == null) throw unexpectedNull("platform", "platform", reader)
                }
                10 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) throw unexpectedNull("price", "price", reader)
                }
                11 -> {
                    priority = intAdapter.fromJson(reader)
                    if (priority == null) throw unexpectedNull("priority", "priority", reader)
                }
                12 -> {
                    trackId = stringAdapter.fromJson(reader)
                    if (trackId == null) throw unexpectedNull("trackId", "trackId", reader)
                }
                13 -> {
                    validDuration = periodAdapter.fromJson(reader)
                    if (validDuration == null) throw unexpectedNull("validDuration", "validDuration", reader)
                }
                else -> {}
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed. The elvis checks run in argument order,
        // so the first absent field is the one named in the error: a JSON lacking both id and name
        // reports id.
        return ProductItem(
                categoryId = categoryId ?: throw missingProperty("categoryId", "categoryId", reader),
                purchasePlan = purchasePlan ?: throw missingProperty("purchasePlan", "purchasePlan", reader),
                continuousSub = continuousSub ?: throw missingProperty("continuousSub", "continuousSub", reader),
                freeTrial = freeTrial ?: throw missingProperty("freeTrial", "freeTrial", reader),
                subscribeType = subscribeType ?: throw missingProperty("subscribeType", "subscribeType", reader),
                grade = grade ?: throw missingProperty("grade", "grade", reader),
                giftSpace = giftSpace ?: throw missingProperty("giftSpace", "giftSpace", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                platform = platform ?: throw missingProperty("platform", "platform", reader),
                price = price ?: throw missingProperty("price", "price", reader),
                priority = priority ?: throw missingProperty("priority", "priority", reader),
                trackId = trackId ?: throw missingProperty("trackId", "trackId", reader),
                validDuration = validDuration ?: throw missingProperty("validDuration", "validDuration", reader)
        )
    }

    /**
     * Rejects a null item, so callers that need to write null must use nullSafe(). Every field is
     * non-null, so all fourteen keys are always written, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: ProductItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("purchasePlan")
        stringAdapter.toJson(writer, value_.purchasePlan)
        writer.name("continuousSub")
        booleanAdapter.toJson(writer, value_.continuousSub)
        writer.name("freeTrial")
        booleanAdapter.toJson(writer, value_.freeTrial)
        writer.name("subscribeType")
        stringAdapter.toJson(writer, value_.subscribeType)
        writer.name("grade")
        stringAdapter.toJson(writer, value_.grade)
        writer.name("giftSpace")
        intAdapter.toJson(writer, value_.giftSpace)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("platform")
        listOfStringAdapter.toJson(writer, value_.platform)
        writer.name("price")
        // Nested values are written by the adapters Moshi supplied at construction, so their JSON
        // shape depends on those adapters.
        priceAdapter.toJson(writer, value_.price)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("trackId")
        stringAdapter.toJson(writer, value_.trackId)
        writer.name("validDuration")
        periodAdapter.toJson(writer, value_.validDuration)
        writer.endObject()
    }
}
