/*
 * Reads and writes InAppPurchaseData as a JSON object with one string field, orderId, through
 * Moshi's streaming reader and writer. fromJson records which fields were seen in a bit mask and,
 * when orderId is missing, builds the object through the default-argument constructor so the
 * declared default applies.
 */
package ai.cyvevia.video.hwpay.internal

import com.squareup.moshi.`internal`.Util

@Suppress("unused")
class InAppPurchaseDataJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<InAppPurchaseData>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("orderId")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "orderId")

  @Volatile
  @Suppress("all")
private var constructorCache: java.lang.reflect.Constructor<InAppPurchaseData>? = null

  override fun fromJson(reader: com.squareup.moshi.JsonReader): InAppPurchaseData {
    var orderId: String? = null
    // -1 sets every bit, meaning nothing read yet; bit 0 stands for orderId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // A JSON null for orderId throws; only an absent key falls back to the default.
             orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
             // Clear bit 0: orderId was read.
             mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
             // Unknown name, skip it.
             reader.skipName()
             reader.skipValue()
        }
      }
    }
    reader.endObject()

    // After orderId is read the mask is exactly 0xfffffffe, so the plain constructor is used;
    // otherwise bit 0 stays set and tells the default-argument constructor to supply the default.
    return if (mask0 == 0xfffffffe.toInt()) {
         InAppPurchaseData(
             orderId = orderId as String
         )
    } else {
         val localConstructor = this.constructorCache
         val constructor = if (localConstructor != null) {
              localConstructor
         } else {
             this.constructorCache = Util.DEFAULT_CONSTRUCTOR_MARKER.let {
                 InAppPurchaseData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
             }

             this.constructorCache!!
         }

         return constructor.newInstance(
             orderId,
             mask0,
             null
         )
    }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value: InAppPurchaseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value.orderId)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(InAppPurchaseData)") }
}
