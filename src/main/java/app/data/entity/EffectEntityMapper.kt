/*
 * Turns a timeline effect into the flat list of database rows that store it: first one
 * EffectEntity, then, for each property, its EffectPropertyEntity followed by its key frame rows.
 * The group effect parameter goes into the effect row as JSON through one shared Moshi adapter.
 * Property values and UI bounds are stored as serialized strings.
 */
package app.data.entity

import app.cyvevia.util.CommonUtils.toKeyFrameEntity
import app.timeline2.Effect
import app.timeline2.EffectProperty
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.GroupEffectGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import us.renbenix.cyvevia.database.DatabaseEntity

abstract class EffectEntityMapper {
    companion object {
        /**
         * Built once and shared by every conversion; it turns a list of GroupEffectGroup into
         * JSON.
         */
        val groupEffectAdapter: JsonAdapter<List<GroupEffectGroup>> = Moshi.Builder().build()
            .adapter(
                Types.newParameterizedType(List::class.java, GroupEffectGroup::class.java)
            )

        /**
         * The layerGuid becomes the effect row's layer id, and projectId goes into every row that
         * is built here. For example, an effect with two properties holding one and three key
         * frames gives 1 + (1 + 1) + (1 + 3) = 7 rows.
         */
        fun Effect.toEntities(order: Int, projectId: String, layerGuid: String): ArrayList<DatabaseEntity> {
            val list = ArrayList<DatabaseEntity>()
            // A null or empty group parameter, or one whose serialization throws, is stored as
            // null rather than failing the whole conversion.
            val groupEffectJson = groupEffectParameter?.takeIf {
                it.isNotEmpty()
            }?.let {
                try {
                    groupEffectAdapter.toJson(it)
                } catch (throwable: Throwable) {
                    null
                }
            }
            list.add(
                EffectEntity(
                    guid, layerGuid, effectKey, order, type.type, name,
                    renderDataFilePath, isEnable, isVip, projectId, groupEffectJson
                )
            )
            // A null property list gives a list holding only the effect row.
            properties?.forEach { effectProperty ->
                val entities = ArrayList<DatabaseEntity>()
                entities.add(effectProperty.toEffectPropertyEntity(projectId))
                // Each key frame row takes the effect guid, package guid, key and value type from
                // its property, not from the enclosing effect.
                val keyFrameEntities = effectProperty.keyFrames.map { animation ->
                    animation.toKeyFrameEntity(
                        effectProperty.effectGuid, effectProperty.packageGuid,
                        effectProperty.key, projectId, effectProperty.valueType
                    )
                }
                entities.addAll(keyFrameEntities)
                list.addAll(entities)
            }
            return list
        }

        /**
         * The property's row: values are stored serialized, ui items as the serialized value of
         * each option; its key frames are rows of their own.
         */
        fun EffectProperty.toEffectPropertyEntity(projectId: String): EffectPropertyEntity =
            EffectPropertyEntity(
                packageGuid, key, effectGuid, name, value.serialize(), valueType, isVisible, uiType,
                options?.mapValues { (it.value as? PropertyValue)?.serialize() ?: it.value.toString() }, sortOrder,
                uiMaxValue.serialize(), uiMinValue.serialize(), uiValueStep.serialize(), uiDefaultValue.serialize(),
                shaderMax.serialize(), shaderMin.serialize(), projectId, extra
            )
    }
}
