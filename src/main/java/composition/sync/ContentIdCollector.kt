/*
 * Serves as a layer visitor for forEachLayer that appends strings to a list owned by the caller,
 * with strategy deciding which ID is taken.
 */
package composition.sync

import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2

/**
 * 从图层树中收集内容 ID 的扁平化回调。
 * @param output 收集结果
 * @param strategy 收集策略标记（0=合成图层 ID，其他=已有预渲染视频的合成内容资源 ID）
 */
class ContentIdCollector(
    private val output: MutableList<String>,
    private val strategy: Int,
) : (Layer2) -> Unit {

    override fun invoke(layer: Layer2) {
        when (strategy) {
            0 -> {
                // 收集合成图层的 ID
                if (layer is CompositionLayer) {
                    output.add(layer.guid)
                }
            }
            else -> {
                // 收集已有预渲染视频的合成内容资源 ID
                val cp = layer.content as? CompositionContent
                // Layers without CompositionContent, or with a null pre-render video, add nothing;
                // nothing removes duplicates.
                cp?.let {
                    if (it.preRenderVideo != null) {
                        output.add(it.resourceId)
                    }
                }
            }
        }
    }
}
