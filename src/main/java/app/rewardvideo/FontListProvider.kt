/*
 * Exposes font records as a state flow and matches them against the VIP manager's records.
 * findFirstFont returns the first VIP record that also appears in the fonts, and that order comes
 * from the VIP records because intersect keeps the receiver's order.
 */
package app.rewardvideo

import coroutine.ScopeFactory
import kotlinx.coroutines.Dispatchers.Default as DefaultDispatcher
import app.effect.curve.RepositoryHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import reward.RewardFeatureRecord
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import app.layer.VipRecordManager

class FontListProvider(val projectManageRepository: ProjectManageRepository, repositoryHolder: RepositoryHolder, val vipRecordManager: VipRecordManager, val fontRepository: FontRepository) {
    init {
        ScopeFactory.create(DefaultDispatcher)
    }

    val items = ArrayList<Any?>()

    /**
     * Starts as an empty list, and while it is empty the intersection in findFirstFont is empty
     * too, so that method returns null.
     */
    val fontsFlow: StateFlow<List<RewardFeatureRecord>> = MutableStateFlow(emptyList<RewardFeatureRecord>()).asStateFlow()

    // First distinct record of the VIP records that is also in fontsFlow.
    fun findFirstFont(): RewardFeatureRecord? = vipRecordManager.recordsFlow.value.map { it.toResourceInfo() }.distinct().intersect(fontsFlow.value.toSet()).firstOrNull()

    suspend fun loadFont() {
    }
}
