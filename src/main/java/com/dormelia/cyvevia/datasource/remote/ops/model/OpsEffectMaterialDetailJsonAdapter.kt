/*
 * Hand-written Moshi adapter for OpsEffectMaterialDetail, following the LUT adapter's pattern with
 * more fields. fromJson reads each key into a nullable local and skips unknown keys. After the
 * object closes, it requires every field except clientVersion and subMaterial. The unityVersions
 * property is read and written under the key "UnityVersion". subMaterial is applied to the built
 * object only when its key was present.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

public class OpsEffectMaterialDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpsEffectMaterialDetail>() {
    /**
     * Order must match the numbered branches in fromJson; note the capitalised "UnityVersion" key
     * for the unityVersions property.
     */
    private val options: JsonReader.Options by lazy {
        JsonReader.Options.of(
            "id", "version", "hash", "name", "isVip", "period", "fieldCode", "UnityVersion", "frameRatio", "i18n",
            "materials", "packageData", "packageMeta", "clientVersion", "summary", "subMaterial"
        )
    }

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isVip")

    private val periodAdapter: JsonAdapter<OpsMaterialPeriod> = moshi.adapter(OpsMaterialPeriod::class.java, emptySet(), "period")

    /**
     * Boxed Int element type, since a List holds objects rather than primitives.
     */
    private val unityVersionsAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "UnityVersion")

    /**
     * Shared by i18n and materials, which are both NextFieldCodeInfo.
     */
    private val i18nAdapter: JsonAdapter<NextFieldCodeInfo> = moshi.adapter(NextFieldCodeInfo::class.java, emptySet(), "i18n")

    /**
     * Shared by packageData and packageMeta.
     */
    private val fileInfoAdapter: JsonAdapter<OpsFileInfo> = moshi.adapter(OpsFileInfo::class.java, emptySet(), "packageData")

    /**
     * Same String adapter request as stringAdapter, but typed nullable because clientVersion is
     * optional.
     */
    private val clientVersionInfoAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clientVersion")

    /**
     * List elements are decoded as the base OpsMaterial type.
     */
    private val nextInfoAdapter: JsonAdapter<List<OpsMaterial>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OpsMaterial::class.java), emptySet(), "subMaterial")

    /**
     * Returns a built object or throws; no path returns null.
     */
    override fun fromJson(reader: JsonReader): OpsEffectMaterialDetail? {
        reader.beginObject()
        var id: String? = null
        var version: String? = null
        var hash: String? = null
        var name: String? = null
        var isVip: Boolean? = null
        var period: OpsMaterialPeriod? = null
        var fieldCode: String? = null

        var unityVersion: List<Int>? = null
        var frameRatio: String? = null

        var i18n: NextFieldCodeInfo? = null
        var materials: NextFieldCodeInfo? = null
        var packageData: OpsFileInfo? = null
        var packageMeta: OpsFileInfo? = null

        var clientVersion: String? = null
        var summary: String? = null


        // Same absent-versus-null tracking as in the LUT adapter: the key's presence, not its
        // value, decides whether subMaterial is assigned.
        var hasNextField = false
        var nextField: List<OpsMaterial>? = null

        while (reader.hasNext()) {
            // For example "frameRatio" selects 8 and "UnityVersion" selects 7, while
            // "unityVersions" is not listed, gives -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                1 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)

                2 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hash", "hash", reader)

                3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

                4 -> isVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVip", "isVip", reader)

                5 -> period = periodAdapter.fromJson(reader) ?: throw unexpectedNull("period", "period", reader)

                6 -> fieldCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fieldCode", "fieldCode", reader)

                // An explicit null list fails here, with the JSON name in the message.
                7 -> unityVersion = unityVersionsAdapter.fromJson(reader) ?: throw unexpectedNull("UnityVersion", "UnityVersion", reader)

                8 -> frameRatio = stringAdapter.fromJson(reader) ?: throw unexpectedNull("frameRatio", "frameRatio", reader)

                9 -> i18n = i18nAdapter.fromJson(reader) ?: throw unexpectedNull("i18n", "i18n", reader)

                10 -> materials = i18nAdapter.fromJson(reader) ?: throw unexpectedNull("materials", "materials", reader)

                11 -> packageData = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("packageData", "packageData", reader)

                12 -> packageMeta = fileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("packageMeta", "packageMeta", reader)

                // clientVersion takes null both from an explicit JSON null and from a missing key,
                // and neither case throws.
                13 -> clientVersion = clientVersionInfoAdapter.fromJson(reader)

                14 -> summary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("summary", "summary", reader)

                15 -> {
                    nextField = nextInfoAdapter.fromJson(reader)
                    hasNextField = true
                }

                -1 -> {
                    // The name is still unread after -1, so both it and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required-field checks run in declaration order; clientVersion has none, so it is the one
        // constructor field allowed to be absent.
        id ?: run {
            throw missingProperty("id", "id", reader)
        }
        version ?: run {
            throw missingProperty("version", "version", reader)
        }
        hash ?: run {
            throw missingProperty("hash", "hash", reader)
        }
        name ?: run {
            throw missingProperty("name", "name", reader)
        }
        isVip ?: run {
            throw missingProperty("isVip", "isVip", reader)
        }
        period ?: run {
            throw missingProperty("period", "period", reader)
        }
        fieldCode ?: run {
            throw missingProperty("fieldCode", "fieldCode", reader)
        }
        // The error names the JSON key "UnityVersion", not the property.
        unityVersion ?: run {
            throw missingProperty("UnityVersion", "UnityVersion", reader)
        }
        frameRatio ?: run {
            throw missingProperty("frameRatio", "frameRatio", reader)
        }
        i18n ?: run {
            throw missingProperty("i18n", "i18n", reader)
        }
        materials ?: run {
            throw missingProperty("materials", "materials", reader)
        }
        packageData ?: run {
            throw missingProperty("packageData", "packageData", reader)
        }
        packageMeta ?: run {
            throw missingProperty("packageMeta", "packageMeta", reader)
        }
        summary ?: run {
            throw missingProperty("summary", "summary", reader)
        }

        // Named arguments map the local unityVersion onto the unityVersions property; subMaterial
        // is set after construction.
        return OpsEffectMaterialDetail(
            id = id,
            version = version,
            hash = hash,
            name = name,
            isVip = isVip,
            period = period,
            fieldCode = fieldCode,

            unityVersions = unityVersion,
            frameRatio = frameRatio,

            i18n = i18n,
            materials = materials,
            packageData = packageData,
            packageMeta = packageMeta,

            clientVersion = clientVersion,
            summary = summary,
        ).apply {
            // Applied only when the key was seen, so an absent key leaves the constructor's value
            // while an explicit null sets null.
            if (hasNextField) {
                this.subMaterial = nextField
            }
        }
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value: OpsEffectMaterialDetail?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value.isVip)
        writer.name("period")
        periodAdapter.toJson(writer, value.period)
        writer.name("fieldCode")
        stringAdapter.toJson(writer, value.fieldCode)
        // Writes the same capitalised key that fromJson expects.
        writer.name("UnityVersion")
        unityVersionsAdapter.toJson(writer, value.unityVersions)
        writer.name("frameRatio")
        stringAdapter.toJson(writer, value.frameRatio)
        writer.name("i18n")
        i18nAdapter.toJson(writer, value.i18n)
        writer.name("materials")
        i18nAdapter.toJson(writer, value.materials)
        writer.name("packageData")
        fileInfoAdapter.toJson(writer, value.packageData)
        writer.name("packageMeta")
        fileInfoAdapter.toJson(writer, value.packageMeta)
        // clientVersion goes through its nullable adapter, which may receive null here.
        writer.name("clientVersion")
        clientVersionInfoAdapter.toJson(writer, value.clientVersion)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        // Written every time, even if subMaterial is null.
        writer.name("subMaterial")
        nextInfoAdapter.toJson(writer, value.subMaterial)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is only the builder's initial capacity.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append(OpsEffectMaterialDetail::class.java.simpleName)
            append(')')
        }
    }
}
