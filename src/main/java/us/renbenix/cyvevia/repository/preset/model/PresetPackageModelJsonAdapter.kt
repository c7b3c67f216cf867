/*
 * Converts preset package JSON objects to PresetPackageModel instances and back using Moshi.
 * fromJson matches each key against a fixed option table and reads its value with one of seven
 * per-type delegate adapters. For every field whose constructor parameter has a default, it also
 * clears one bit in a mask. If every such field was present, it calls the model's constructor
 * directly. Otherwise it calls the defaults-aware constructor by reflection with the mask, and
 * caches that constructor in a volatile field. toJson writes all 25 properties in the same key
 * order, reusing the same delegates.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [PresetPackageModel].
 */
internal class PresetPackageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresetPackageModel>() {
  /**
   * Key table whose positions are the indices selectName returns in fromJson. Reordering or
   * inserting names shifts every branch of the when, so the table and the branch numbers must
   * change together. The keys yushebao, fengmiantu, version and platform feed the model's
   * previewResource, coverResource, version and platform.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "title",
      "author",
      "categoryType",
      "durationTime",
      "bestTime",
      "shortestTime",
      "frameSize",
      "fps",
      "isPay",
      "isRemote",
      "isTest",
      "yushebao",
      "fengmiantu",
      "modelJsonUrl",
      "createLocalTime",
      "coverUrl",
      "preinstallType",
      "price",
      "sourceID",
      "vip",
      "presetDes",
      "version",
      "platform")

  /**
   * Shared by every non-null String field for both reading and writing; the caller turns a null
   * result into unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Separate String adapter for frameSize, whose null result is kept rather than rejected.
   */
  private val frameSizeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "frameSize")

  /**
   * Boxed Int type, so fps may come through as null. isPay below uses a boxed Boolean for the same
   * reason.
   */
  private val fpsAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "fps")

  private val isPayAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isPay")

  /**
   * Primitive boolean adapter for isRemote; the caller rejects a null result, so isRemote is
   * required and non-null.
   */
  private val isRemoteAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isRemote")

  /**
   * Also reads fengmiantu, since both resource fields share the PresetResourceInfo type.
   */
  private val yushebaoAdapter: JsonAdapter<PresetResourceInfo> =
      moshi.adapter<PresetResourceInfo>(PresetResourceInfo::class.java, emptySet(), "yushebao")

  /**
   * Primitive Int adapter shared by createLocalTime, price and vip, for both reading and writing.
   */
  private val createLocalTimeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "createLocalTime")

  /**
   * Defaults-aware constructor, found by reflection on first use and reused afterwards. It is
   * volatile so other threads see the stored reference. Concurrent first calls may each look it up
   * and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<PresetPackageModel>? = null

  /**
   * Returns a model or throws. A JSON null for a required field raises unexpectedNull while
   * reading, and a required key still absent at the end raises missingProperty. A key repeated in
   * the object overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): PresetPackageModel? {
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask = -1
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var author: String? = null
    var categoryType: String? = null
    var durationTime: String? = null
    var bestTime: String? = null
    var shortestTime: String? = null
    var frameSize: String? = null
    var fps: Int? = null
    var isPay: Boolean? = null
    var isRemote: Boolean? = null
    var isTest: String? = null
    var yushebao: PresetResourceInfo? = null
    var fengmiantu: PresetResourceInfo? = null
    var modelJsonUrl: String? = null
    // Starts at 0 rather than null so the primitive int slot of the reflective call has a value
    // when the key is absent and the default is used; vip does the same.
    var createLocalTime: Int? = 0
    var coverUrl: String? = null
    var preinstallType: String? = null
    var price: Int? = null
    var sourceID: String? = null
    var vip: Int? = 0
    var presetDes: String? = null
    var fContent: String? = null
    var fPlateForm: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, nested objects included, and
          // do not touch the mask.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 ->
            id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

        1 ->
            name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

        2 ->
            title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)

        3 ->
            author = stringAdapter.fromJson(reader) ?: throw unexpectedNull("author", "author",
                reader)

        // Bit 4 matches categoryType's position as the fifth constructor parameter. Each bit
        // cleared in this when is 1 shifted left by the parameter's index, e.g. isTest at index 12
        // clears 4096.
        4 -> {
          categoryType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("categoryType",
              "categoryType", reader)

          // inv => 16
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 ->
            durationTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("durationTime",
                "durationTime", reader)

        6 ->
            bestTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bestTime",
                "bestTime", reader)

        7 ->
            shortestTime =
                stringAdapter.fromJson(reader) ?: throw unexpectedNull("shortestTime", "shortestTime",
                    reader)

        // frameSize, fps and isPay accept JSON null and leave the mask untouched, so a null or
        // absent value passes straight to the constructor.
        8 ->
            frameSize = frameSizeAdapter.fromJson(reader)

        9 ->
            fps = fpsAdapter.fromJson(reader)

        10 ->
            isPay = isPayAdapter.fromJson(reader)

        11 ->
            isRemote = isRemoteAdapter.fromJson(reader) ?: throw unexpectedNull("isRemote",
                "isRemote", reader)

        12 -> {
          isTest = stringAdapter.fromJson(reader) ?: throw unexpectedNull("isTest", "isTest",
              reader)

          // inv => 4096
          mask = mask and 0xFFFFEFFF.toInt()
        }
        13 ->
            yushebao = yushebaoAdapter.fromJson(reader) ?: throw unexpectedNull("yushebao",
                "yushebao", reader)

        14 ->
            fengmiantu = yushebaoAdapter.fromJson(reader) ?: throw unexpectedNull("fengmiantu",
                "fengmiantu", reader)

        15 -> {
          modelJsonUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("modelJsonUrl",
              "modelJsonUrl", reader)

          // inv => 32768
          mask = mask and 0xFFFF7FFF.toInt()
        }
        16 -> {
          createLocalTime = createLocalTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
              "createLocalTime", "createLocalTime", reader)

          // inv => 65536
          mask = mask and 0xFFFEFFFF.toInt()
        }
        17 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("coverUrl", "coverUrl",
              reader)

          // inv => 131072
          mask = mask and 0xFFFDFFFF.toInt()
        }
        18 -> {
          preinstallType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("preinstallType",
              "preinstallType", reader)

          // inv => 262144
          mask = mask and 0xFFFBFFFF.toInt()
        }
        // price is read with the shared Int adapter but clears no bit, so it is required: if
        // absent, it raises missingProperty after the loop.
        19 ->
            price = createLocalTimeAdapter.fromJson(reader) ?: throw unexpectedNull("price",
                "price", reader)

        20 -> {
          sourceID = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sourceID", "sourceID",
              reader)

          // inv => 1048576
          mask = mask and 0xFFEFFFFF.toInt()
        }
        21 -> {
          vip = createLocalTimeAdapter.fromJson(reader) ?: throw unexpectedNull("vip", "vip",
              reader)

          // inv => 2097152
          mask = mask and 0xFFDFFFFF.toInt()
        }
        22 ->
            presetDes = stringAdapter.fromJson(reader) ?: throw unexpectedNull("presetDes",
                "presetDes", reader)

        // Index 23 is the version key; errors name it version, though the value is kept in
        // fContent.
        23 ->
            fContent = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                reader)

        24 -> {
          fPlateForm = stringAdapter.fromJson(reader) ?: throw unexpectedNull("platform", "platform",
              reader)

          // inv => 16777216
          mask = mask and 0xFEFFFFFF.toInt()
        }
        else -> {

        }
      }
    }
    reader.endObject()
    // 0xFEC86FEF is -1 with the nine bits 4, 12, 15, 16, 17, 18, 20, 21 and 24 cleared, meaning
    // every defaulted field was read. Example: JSON lacking only vip leaves bit 21 set, so the
    // mask is 0xFEE86FEF. The test then fails, and the reflective branch lets the constructor
    // supply vip's default.
    return if (mask == 0xFEC86FEF.toInt()) {
      // In this branch the casts and !! cannot fail, because each defaulted variable's bit is
      // cleared only after it received a non-null value.
      PresetPackageModel(id = id ?: throw missingProperty("id", "id", reader),
          name = name ?: throw missingProperty("name", "name", reader), title =
      title ?: throw missingProperty("title", "title", reader), author =
      author ?: throw missingProperty("author", "author", reader), categoryType =
      categoryType as String, durationTime =
      durationTime ?: throw missingProperty("durationTime", "durationTime", reader), bestTime =
      bestTime ?: throw missingProperty("bestTime", "bestTime", reader), shortestTime =
      shortestTime ?: throw missingProperty("shortestTime", "shortestTime", reader), frameSize =
          frameSize, fps = fps,
          isPay = isPay,
          isRemote = isRemote ?: throw missingProperty("isRemote", "isRemote", reader),
          isTest = isTest as String,
          previewResource = yushebao ?: throw missingProperty("yushebao", "yushebao", reader),
          coverResource = fengmiantu ?: throw missingProperty("fengmiantu", "fengmiantu", reader),
          modelJsonUrl = modelJsonUrl as String,
          createLocalTime = createLocalTime!!,
          coverUrl = coverUrl as String,
          preinstallType = preinstallType as String,
          price = price ?: throw missingProperty("price", "price", reader), sourceID =
      sourceID as String, vip = vip!!,
      presetDes = presetDes ?: throw missingProperty("presetDes", "presetDes", reader), version =
      fContent ?: throw missingProperty("version", "version", reader), platform =
      fPlateForm as String)
    } else {
      // Reads the volatile field once into a local, so the null check and the later use see the
      // same reference.
      val cachedConstructor = constructorRef
      val constructor = if (cachedConstructor == null) {
        // The 25 constructor parameter types in order, then an int for the mask and the marker
        // type. A type or order mismatch makes getDeclaredConstructor throw NoSuchMethodException.
        val newConstructor = PresetPackageModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
            String::class.java, PresetResourceInfo::class.java, PresetResourceInfo::class.java,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = newConstructor
        newConstructor
      } else {
        cachedConstructor
      }
      // Arguments follow the same order. Defaulted values that were not read arrive as null or 0
      // and are replaced by defaults because their mask bits are still set. Required fields are
      // still checked here, and the trailing null fills the marker parameter.
      constructor.newInstance(id ?: throw missingProperty("id", "id", reader),
          name ?: throw missingProperty("name", "name", reader), title ?: throw missingProperty("title",
          "title", reader), author ?: throw missingProperty("author", "author", reader),
          categoryType,
          durationTime ?: throw missingProperty("durationTime", "durationTime", reader),
          bestTime ?: throw missingProperty("bestTime", "bestTime", reader), shortestTime ?: throw missingProperty("shortestTime",
          "shortestTime", reader), frameSize, fps,
          isPay,
          isRemote ?: throw missingProperty("isRemote", "isRemote", reader), isTest,
          yushebao ?: throw missingProperty("yushebao", "yushebao", reader), fengmiantu ?: throw missingProperty("fengmiantu",
          "fengmiantu", reader), modelJsonUrl, createLocalTime,
          coverUrl, preinstallType, price ?: throw missingProperty("price", "price", reader),
          sourceID, vip, presetDes ?: throw missingProperty("presetDes", "presetDes", reader),
          fContent ?: throw missingProperty("version", "version", reader), fPlateForm, mask, null)
    }
  }

  /**
   * Writes every property under the key names fromJson reads, including previewResource as
   * yushebao and coverResource as fengmiantu, so its output can be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter,
      value_: PresetPackageModel?) {
    // A null model is rejected; callers that want null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("categoryType")
    stringAdapter.toJson(writer, value_.categoryType)
    writer.name("durationTime")
    stringAdapter.toJson(writer, value_.durationTime)
    writer.name("bestTime")
    stringAdapter.toJson(writer, value_.bestTime)
    writer.name("shortestTime")
    stringAdapter.toJson(writer, value_.shortestTime)
    writer.name("frameSize")
    frameSizeAdapter.toJson(writer, value_.frameSize)
    writer.name("fps")
    fpsAdapter.toJson(writer, value_.fps)
    writer.name("isPay")
    isPayAdapter.toJson(writer, value_.isPay)
    writer.name("isRemote")
    isRemoteAdapter.toJson(writer, value_.isRemote)
    writer.name("isTest")
    stringAdapter.toJson(writer, value_.isTest)
    writer.name("yushebao")
    yushebaoAdapter.toJson(writer, value_.previewResource)
    writer.name("fengmiantu")
    yushebaoAdapter.toJson(writer, value_.coverResource)
    writer.name("modelJsonUrl")
    stringAdapter.toJson(writer, value_.modelJsonUrl)
    writer.name("createLocalTime")
    createLocalTimeAdapter.toJson(writer, value_.createLocalTime)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("preinstallType")
    stringAdapter.toJson(writer, value_.preinstallType)
    writer.name("price")
    createLocalTimeAdapter.toJson(writer, value_.price)
    writer.name("sourceID")
    stringAdapter.toJson(writer, value_.sourceID)
    writer.name("vip")
    createLocalTimeAdapter.toJson(writer, value_.vip)
    writer.name("presetDes")
    stringAdapter.toJson(writer, value_.presetDes)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the model type; 40 is only the builder's initial capacity.
   */
  public override fun toString(): String {
    return buildString(40) {
      append("GeneratedJsonAdapter(").append("PresetPackageModel").append(')')
    }
  }
}
