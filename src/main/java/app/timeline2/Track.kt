/*
 * Describes a track holding an enabled flag, a type and an optional map from layer GUID to layer.
 * Each accessor tolerates a null map, returning null, zero or an empty list.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.TrackType
import app.database.adapter.IndexedComparator

/**
 * 轨道类，表示动画中的一个轨道，轨道是图层的容器
 * @param guid 轨道ID
 * @param enable 是否启用
 * @param type 轨道类型
 * @param layers 轨道中图层Map, 图层GUID -> 图层
 */
data class Track(
    val guid: String,
    val enable: Boolean,
    val type: TrackType,
    val layers: Map<String, Layer2>?
) {
    /**
     * This constructor always makes an enabled track, with type defaulting to OTHER.
     */
    constructor(
        guid: String,
        type: TrackType = TrackType.OTHER,
        layers: LinkedHashMap<String, Layer2>?
    ) : this(guid, true, type, layers)


    fun getLayer(layerGuid: String): Layer2? = layers?.get(layerGuid)

    val layerCount: Int
        get() = layers?.size ?: 0

    /**
     * Lists the layers in the map's own iteration order; sortedLayers instead orders them with
     * IndexedComparator(3).
     */
    val layerList: List<Layer2>
        get() = layers?.values?.toList() ?: emptyList()

    val sortedLayers: List<Layer2>
        get() = layers?.values?.sortedWith(IndexedComparator(3)) ?: emptyList()

    override fun toString(): String = "Track(guid=$guid, enable=$enable, type=$type, layers=$layers)"

}
