/*
 * Decodes an ops material result, which is a JSON object whose items array mixes materials of
 * different kinds, into OpsMaterialResultModel. For each item, fromJson peeks a copy of the reader
 * to find its fieldCode, maps that code to a FieldCodeEnum member and then lets Moshi's adapter
 * for the matching model class consume the item from the real reader. The companion FACTORY hands
 * this adapter to Moshi for the exact type OpsMaterialResultModel<OpsMaterial>.
 * ConverterHolder.converter, set through MaterialApi.customParser, must be non-null before any
 * item is decoded.
 */
package app.ops.material

import com.dormelia.cyvevia.datasource.remote.model.OpsNoticeInfo
import com.dormelia.cyvevia.datasource.remote.ops.FieldCodeEnum
import com.dormelia.cyvevia.datasource.remote.ops.model.I18nMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectLutInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectMaterialDetail
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectMaterialInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsFilterInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsFontMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsGeneralActivity
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsParticleMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsPresetMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsSubmissionMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsVipWelfareInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OverlayMaterialInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.SoundMaterialInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import holder.ConverterHolder
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialResultModel

class OpsMaterialResultAdapter(
    private val moshi: Moshi,
) : JsonAdapter<OpsMaterialResultModel<OpsMaterial>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fieldCode")

    override fun fromJson(reader: JsonReader): OpsMaterialResultModel<OpsMaterial> {
        // Stays empty when the object has no items key, so the result then holds an empty list.
        var items: List<OpsMaterial> = listOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "items" -> {
                    val itemList = mutableListOf<OpsMaterial>()
                    // items points at the same mutable list, so every material added below is part
                    // of the returned model; a second items key would replace it.
                    items = itemList
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Look ahead at the item's field code without consuming the item itself
                        val itemReader = reader.peekJson()
                        // Always yields "fieldCode", the one string in options.
                        val fieldCodeParser = options.strings().first()
                        var fieldCode: String? = null

                        itemReader.beginObject()
                        // Scans names until fieldCode is found or the object ends; for
                        // {"id":1,"fieldCode":"M00002"} it skips the id value, then reads the code
                        // and stops without reading the rest of the peeked item.
                        while (true) {
                            if (!itemReader.hasNext()) {
                                itemReader.endObject()
                                break
                            }
                            if (itemReader.nextName() == fieldCodeParser) {
                                fieldCode = itemReader.nextString()
                                break
                            }
                            itemReader.skipValue()
                        }
                        // An item without fieldCode gets an empty code, which matches no case and
                        // falls to Unknown, decoded as plain OpsMaterial.
                        val code = fieldCode ?: ""
                        // Checked per item, so an empty items array parses even with no converter,
                        // while the first item without one aborts the whole result.
                        if (ConverterHolder.converter != null) {
                            val member = when (code) {
                                "M00001" -> FieldCodeEnum.EffectLutInfo
                                "M00002" -> FieldCodeEnum.FilterInfo
                                "M00003" -> FieldCodeEnum.EffectInfo
                                "M00004" -> FieldCodeEnum.OverLayerInfo
                                "M00005" -> FieldCodeEnum.FontMaterial
                                "M00006" -> FieldCodeEnum.EffectMaterialDetail
                                "M00007" -> FieldCodeEnum.i18nMaterial
                                "M00008" -> FieldCodeEnum.EffectMaterial
                                "M00009" -> FieldCodeEnum.PresetInfo
                                "M00010" -> FieldCodeEnum.ParticleMaterial
                                "Tougao" -> FieldCodeEnum.Submission
                                "VipWelfare" -> FieldCodeEnum.VipWelfare
                                "CyveviaGeneral" -> FieldCodeEnum.CyveviaGeneral
                                "M100001" -> FieldCodeEnum.HomeUpdateNotice
                                "M100004" -> FieldCodeEnum.SoundMaterial
                                else -> FieldCodeEnum.Unknown
                            }
                            // Every branch reads from the real reader, not itemReader, so the full
                            // item is consumed and the array loop moves on; an item that decodes
                            // to null, such as a JSON null element, throws and fails the whole
                            // parse.
                            val opsMaterial: OpsMaterial = when (member) {
                                FieldCodeEnum.FilterInfo -> moshi.adapter(OpsFilterInfo::class.java).fromJson(reader)
                                    ?: throw Exception("OpsFilterInfo is null")
                                FieldCodeEnum.EffectMaterial -> moshi.adapter(OpsEffectMaterial::class.java).fromJson(reader)
                                    ?: throw Exception("OpsFilterMaterial is null")
                                FieldCodeEnum.EffectMaterialDetail -> moshi.adapter(OpsEffectMaterialDetail::class.java)
                                    .fromJson(reader) ?: throw Exception("OpsEffectMaterialDetail is null")
                                FieldCodeEnum.EffectLutInfo -> moshi.adapter(OpsEffectLutInfo::class.java)
                                    .fromJson(reader) ?: throw Exception("OpsFilterLutInfo is null")
                                FieldCodeEnum.FontMaterial -> moshi.adapter(OpsFontMaterial::class.java)
                                    .fromJson(reader) ?: throw Exception("OpsFontMaterial is null")
                                FieldCodeEnum.EffectInfo -> moshi.adapter(OpsEffectMaterialInfo::class.java).fromJson(reader)
                                    ?: throw Exception("OpsFontMaterial is null")
                                FieldCodeEnum.OverLayerInfo -> moshi.adapter(OverlayMaterialInfo::class.java).fromJson(reader)
                                    ?: throw Exception("OverLayerInfo is null")
                                FieldCodeEnum.SoundMaterial -> moshi.adapter(SoundMaterialInfo::class.java).fromJson(reader)
                                    ?: throw Exception("SoundMaterial is null")
                                FieldCodeEnum.ParticleMaterial -> moshi.adapter(OpsParticleMaterial::class.java).fromJson(reader)
                                    ?: throw Exception("ParticleMaterial is null")
                                FieldCodeEnum.i18nMaterial -> moshi.adapter(I18nMaterial::class.java).fromJson(reader)
                                    ?: throw Exception("i18nMaterial is null")
                                FieldCodeEnum.HomeUpdateNotice -> moshi.adapter(OpsNoticeInfo::class.java).fromJson(reader)
                                    ?: throw Exception("OpsNoticeInfo is null")
                                FieldCodeEnum.PresetInfo -> moshi.adapter(OpsPresetMaterial::class.java).fromJson(reader)
                                    ?: throw Exception("OpsPresetMaterial is null")
                                FieldCodeEnum.Submission -> moshi.adapter(OpsSubmissionMaterial::class.java).fromJson(reader)
                                    ?: throw Exception("OpsSubmissionMaterial is null")
                                FieldCodeEnum.CyveviaGeneral -> moshi.adapter(OpsGeneralActivity::class.java).fromJson(reader)
                                    ?: throw Exception("OpsGeneralActivity is null")
                                FieldCodeEnum.VipWelfare -> moshi.adapter(OpsVipWelfareInfo::class.java).fromJson(reader)
                                    ?: throw Exception("OpsVipWelfareInfo is null")
                                else -> moshi.adapter(OpsMaterial::class.java).fromJson(reader)
                                    ?: throw Exception("OpsMaterial is null")
                            }
                            // Items keep the order of the array.
                            itemList.add(opsMaterial)
                        } else {
                            throw Exception("customParse is null")
                        }
                    }
                    // Reached only after every element was consumed by one of the typed adapters
                    // above.
                    reader.endArray()
                }
                else -> {
                    // Every top-level key other than items is skipped, so extra fields in the
                    // answer do not affect the result.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpsMaterialResultModel(items)
    }

    override fun toJson(writer: JsonWriter, value: OpsMaterialResultModel<OpsMaterial>?) {
        return
    }

    companion object {
        /** Gives this adapter for the ops detail answers (OpsMaterialResultModel<OpsMaterial>) in the api client's Moshi. */
        private val detailType = com.squareup.moshi.Types.newParameterizedType(OpsMaterialResultModel::class.java, OpsMaterial::class.java)

        /**
         * Matches by type equality only, so another element type such as
         * OpsMaterialResultModel<OpsFilterInfo> gets null here and Moshi keeps looking;
         * annotations are ignored.
         */
        @JvmField
        val FACTORY = Factory { type, _, moshi -> if (type == detailType) OpsMaterialResultAdapter(moshi) else null }
    }
}
