/*
 * Serialises a PurchaseDetainmentInfo with the Moshi instance from dependencies.editingRepository,
 * then passes the JSON string to saveDetainment on the data source held in
 * dependencies.frameCalculator.
 */
package us.renbenix.cyvevia.repository

import ai.cyvevia.datastore.PurchaseDetainmentDataSource
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import com.squareup.moshi.Moshi
import app.curve.transform.DetainmentRepositoryImpl

/**
 * 将挽留数据序列化为 JSON 并保存到数据源
 */
class SavePurchaseDetainmentLambda (private val dependencies: DetainmentRepositoryImpl,
        private val info: PurchaseDetainmentInfo
) {

    suspend operator fun invoke() {
        val collected = (dependencies.editingRepository as Moshi)
            .adapter(PurchaseDetainmentInfo::class.java).toJson(info)
    (dependencies.frameCalculator as PurchaseDetainmentDataSource).saveDetainment(collected)
    }
}
