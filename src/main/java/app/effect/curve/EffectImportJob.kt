/*
 * Moves the project's cloud resource for an effect's tag into the frame provider's repository
 * directory as a png named after the tag, then imports it as filter data and either loads or
 * downloads the effect. Each step depends on the one before it, so the order cannot change. Any
 * failed step returns null, and success returns the tag.
 */
package app.effect.curve

import app.curve.transform.DetainmentRepositoryImpl
import app.replace3.ReplaceEffect
import com.google.firebase.crashlytics.internal.common.A
import java.io.File

internal class EffectImportJob(
    private val replaceEffect: ReplaceEffect,
    private val detainmentRepository: DetainmentRepositoryImpl,
    private val projectId: String
) {

    suspend fun run(): String? {
        val context = detainmentRepository.editingRepository
        val repository = detainmentRepository.frameProvider
        val oldEffectItemTag = replaceEffect.eTag
        // Without a tag there is nothing to look up, so the job ends with null.
        if (oldEffectItemTag.isNullOrEmpty()) {
            return null
        }
        val projectRepository = detainmentRepository.projectManageRepository
        val mediaItem = projectRepository.findCloudResource(projectId, oldEffectItemTag).getOrNull()
        if (mediaItem == null) return null
        val file = File(mediaItem.filePath)
        if (!file.exists()) {
            return null
        }
        val effectPath =repository.repositoryName
        val effectFile = File(effectPath)
        if (!effectFile.exists()) {
            effectFile.mkdirs()
        }
        // An existing file with the same name is deleted first so the rename below does not
        // collide with it.
        val effectDestFile = File(effectFile.path, oldEffectItemTag+".png")
        if (effectDestFile.exists()){
            effectDestFile.delete()
        }
        // The source file is moved, not copied, so after success it no longer exists at its old
        // path.
        val success = file.renameTo(effectDestFile)
        if (!success) return null
        // The returned path is passed later to downloadResource as the cover path. A null or empty
        // result ends the job.
        val coverPath = A.j(context, oldEffectItemTag,effectDestFile.absolutePath)
        if (coverPath.isNullOrEmpty()) {
            return null
        }
        val importSuccess = detainmentRepository.frameCalculator.importFilterData(oldEffectItemTag,effectDestFile.name,detainmentRepository.curveRepository,context)
        if (!importSuccess){
            return null
        }
        // If checkVersion holds for the tag, the effect is loaded by tag and name. Otherwise it is
        // downloaded using the destination and cover paths. Both branches return the tag.
        if (repository.checkVersion(oldEffectItemTag)) {
            repository.loadEffectFile(oldEffectItemTag,replaceEffect.effectName)
            return oldEffectItemTag
        }
        repository.downloadResource(oldEffectItemTag,effectDestFile.absolutePath,coverPath,replaceEffect.effectName)
        return oldEffectItemTag
    }
}
