/*
 * Migrates a project from version 0 to 1 by deleting the effect stored under HSL_EFFECT_KEY and
 * turning the outcome into an integer status.
 */
package migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import log.AppLogger
import us.renbenix.cyvevia.repository.effect.EffectRepository

class HslEffectMigration(private val effectRepository: EffectRepository) : MigrationScript {
    override fun getFromVersion(): Int = 0

    override fun getToVersion(): Int = 1

    override suspend fun rollback(projectId: String) {
        effectRepository.fetchEffectDetail()
        effectRepository.getEffectPath(HSL_EFFECT_KEY)
    }

    override suspend fun execute(projectId: String): Int {
        return try {
            // A null from deleteEffect returns -1 at once, before groupParams is checked.
            val effect = effectRepository.deleteEffect(HSL_EFFECT_KEY) ?: return -1
            if (effect.groupParams.isNullOrEmpty()) 0 else -1
        } catch (e: Exception) {
            AppLogger.instance().log("HSL Effect Migration currentVersion error: ${e.message}")
            // Any exception is logged and gives 0, the same code as a deleted effect with null or
            // empty groupParams.
            return 0
        }
    }

    companion object {
        const val HSL_EFFECT_KEY = "ET_C360_HSL_All"
    }
}
