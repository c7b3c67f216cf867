/*
 * Sits between a flow of JSON strings and a downstream collector, turning each string into a
 * PurchaseDetainmentInfo with a Moshi adapter taken from dependencies.editingRepository.
 */
package us.renbenix.cyvevia.repository

import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.FlowCollector
import app.curve.transform.DetainmentRepositoryImpl

/**
 * 读取订阅挽留数据 Collector：
 * 将上游的 JSON 字符串解析为 PurchaseDetainmentInfo 后发射，字符串为空时发射 null
 */
class PurchaseDetainmentCollector (private val downstream: FlowCollector<PurchaseDetainmentInfo?>, val dependencies: DetainmentRepositoryImpl) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value skips parsing and emits null; fromJson can also return null, and it throws
        // on malformed JSON.
        downstream.emit(value?.let {
            (dependencies.editingRepository as Moshi).adapter(PurchaseDetainmentInfo::class.java).fromJson(it)
        })
    }
}
