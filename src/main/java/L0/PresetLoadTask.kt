/*
 * Preload step that syncs presets through the preset repository.
 */
package L0

class PresetLoadTask(private val bundle: RepositoryBundle) {

    /** 加载预设 */
    suspend fun execute() {
        bundle.presetRepository.syncPresets()
    }
}
