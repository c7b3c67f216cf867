/*
 * Keeps the VIP records tied to timeline layers and effects, and mirrors them to a StateFlow.
 * addRecord, removeRecord, addLayerRecords and takeRecordsOfLayer call publish when they change
 * the list, which pushes a fresh snapshot copy. collectRecords removes and returns the records of
 * a layer and, for a composition layer, of every nested layer, recursively.
 */
package app.layer

import ai.cyvevia.video.editor.viprecord.VipRecordType
import vip.VipRecord
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.EffectType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VipRecordManager(
    templateHelper: A?,
) {

    internal val records: ArrayList<VipRecord> = ArrayList()
    private val _recordsState: MutableStateFlow<List<VipRecord>> = MutableStateFlow(emptyList())

    val recordsFlow = _recordsState.asStateFlow()

    /**
     * This is destructive: the records it finds are removed from the manager. For a composition
     * layer, its own records come first, then each nested layer's records in layers/layerList
     * order, recursing into nested compositions.
     */
    fun collectRecords(layer: Layer2): ArrayList<VipRecord> {
        if (layer is CompositionLayer) {
            val recordList = ArrayList<VipRecord>()
            recordList.addAll(takeRecordsOfLayer(layer))
            layer.layers?.let {
                val layers = it.flatMap { t -> t.layerList }
                layers.forEach { l ->
                    recordList.addAll(collectRecords(l))
                }
            }

            return recordList
        }

        return takeRecordsOfLayer(layer)
    }

    fun addRecord(record: VipRecord) {
        // contains relies on VipRecord equality, so an equal record already present is neither
        // added again nor published.
        if (!this.records.contains(record)) {
            this.records.add(record)
            publish()
        }
    }

    /**
     * Matching narrows with the fields that are set: type always, then layerId if non-null, then
     * childId if non-null. A FILTER record with layerId L1 and no childId removes every FILTER
     * record on L1, including ones tied to a child effect.
     */
    fun removeRecord(record: VipRecord) {

        val layerId = record.layerId
        val effectId = record.childId

        val recordsWithSameType = records.filter { e -> e.vipRecordType == record.vipRecordType }
        if (layerId == null) {
            if (recordsWithSameType.isNotEmpty()) {
                records.removeAll(recordsWithSameType)
                publish()
            }
        } else {
            val recordsInLayer = recordsWithSameType.filter { e -> e.layerId == layerId }
            if (effectId == null) {
                if (recordsInLayer.isNotEmpty()) {
                    records.removeAll(recordsInLayer)
                    publish()
                }
            } else {
                val recordsMatchThisEffect = recordsInLayer.filter { e -> e.childId == effectId }
                if (recordsMatchThisEffect.isNotEmpty()) {
                    records.removeAll(recordsMatchThisEffect)
                    publish()
                }
            }
        }

    }

    fun addLayerRecords(layer: Layer2) {
        // Unlike addRecord, the returned records are appended without a duplicate check.
        val recordList = A.l(layer)
        if (recordList.isNotEmpty()) {
            records.addAll(recordList)
            publish()
        }
    }

    internal fun notifyRecordsChanged() = publish()

    private fun publish() {

        // The StateFlow gets its own copy, so later edits to records do not change a value already
        // handed to collectors.
        val list = ArrayList<VipRecord>()
        list.addAll(records)
        _recordsState.update {
            list
        }
    }

    private fun takeRecordsOfLayer(layer: Layer2): ArrayList<VipRecord> {
        val result = records.filter { e -> e.layerId == layer.guid }
        val copy = ArrayList<VipRecord>()
        if (result.isNotEmpty()) {
            copy.addAll(result)
            records.removeAll(copy)
            publish()
        }

        return copy
    }

    fun copyRecordsToLayer(
        originLayer: Layer2,
        copyLayer: Layer2,
    ) {

        // only layer-level records (no child effect) are copied to the new layer
        val recordsCopyList = records.filter { r -> r.layerId == originLayer.guid }.run {
            filter { r -> r.childId == null }.run {
                map { e ->
                    VipRecord(
                        e.vipRecordType,
                        copyLayer.guid,
                        e.childId,
                        e.bindId,
                        e.subKey,
                        e.name,
                        e.resourceId
                    )
                }
            }
        }

        // These copies are added without publish, so they reach the flow only with the next
        // publish call.
        if (recordsCopyList.isNotEmpty()) {
            records.addAll(recordsCopyList)
        }

        // Each VIP effect on the copy gets its own record keyed by the effect guid and effectKey.
        // C360_FILTER effects count as FILTER and all others as EFFECT.
        copyLayer.effects?.filter {
            it.isVip
        }?.forEach {

            val type = if (it.type == EffectType.C360_FILTER) {
                VipRecordType.FILTER
            } else {
                VipRecordType.EFFECT
            }

            addRecord(VipRecord(type, copyLayer.guid, it.guid, it.effectKey))
        }
    }
}
