package app.replace2

import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaContentMapper
import app.replace3.ReplaceDynamicMaterial
import app.replace3.ReplaceEffect
import app.replace3.ReplaceFont
import com.google.android.gms.measurement.internal.f_2
import com.google.zxing.a_2
import com.renbenix.cyvevia.model.domain.MediaContent
import app.timeline2.AudioContent
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import L0.RepositoryBundle
import L0.MediaImporter
import java.io.File
import trackedit.ResourceBundle
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

// The resource imports that the replace steps (ReplaceStepDispatcher) ask of the helper bundles
// that ReplaceDependencies holds, in the forms the dependency wiring builds them. Each gives the
// items it made ready, by the target's key; a key it leaves out is reported failed by the step.

/** The template [templateId]'s file stored under [etag], when it is there. */
private suspend fun CloudProjectRepository.templateFile(templateId: String, etag: String?): File? =
    etag?.takeIf { it.isNotEmpty() }?.let { findCloudResource(templateId, it).getOrNull()?.path }
        ?.let(::File)?.takeIf { it.exists() }

/**
 * Font form (FontRepository in b, CloudProjectRepository in c): a font the app holds is used under
 * its own id; a custom font is installed from the template's file of its etag.
 */
suspend fun f_2.o(templateId: String, fonts: Map<*, *>): LinkedHashMap<String, ReplaceFont> {
    val fontRepository = b as FontRepository
    val cloudProjectRepository = c as CloudProjectRepository
    val ready = LinkedHashMap<String, ReplaceFont>()
    for ((key, value) in fonts) {
        val font = value as? ReplaceFont ?: continue
        val held = fontRepository.deleteFont(font.fontId)
        if (held != null) {
            ready[key as String] = font.copy(installedFontId = held.resourceId, fontPath = held.resourcePath ?: font.fontPath)
            continue
        }
        val file = cloudProjectRepository.templateFile(templateId, font.etag) ?: continue
        val installed = runCatching { fontRepository.installFontFile(font.categoryId, font.fontId, file) }.getOrNull() ?: continue
        ready[key as String] = font.copy(installedFontId = installed.resourceId, fontPath = installed.resourcePath ?: file.path)
    }
    return ready
}

/**
 * Dynamic material form (DynamicMaterialRepository in b, MediaImporter in c, MediaContentMapper in
 * d_2): each material's file, fetched when the app does not hold it, imported as media and turned
 * into the content of its layer at [frameRate].
 */
suspend fun f_2.p(materials: Map<*, *>, frameRate: Int, volume: Int): LinkedHashMap<String, MediaContent> {
    val repository = b as DynamicMaterialRepository
    val importer = c as MediaImporter
    val mapper = d_2 as MediaContentMapper
    val ready = LinkedHashMap<String, MediaContent>()
    for ((key, value) in materials) {
        val material = value as? ReplaceDynamicMaterial ?: continue
        val path = repository.fetchMaterial(material.combinedId) ?: continue
        val medias = importer.importMedia(path, material.combinedId, null)?.filterIsInstance<String>()
        if (medias.isNullOrEmpty()) continue
        val content = mapper.fetchMediaContents(medias, frameRate, volume, 0 until material.frameCount, keepOriginalAudio = false) ?: continue
        ready[key as String] = when (content) {
            is VideoContent -> content.copy(resourceId = material.layerGuid)
            is PhotoContent -> content.copy(resourceId = material.layerGuid)
            is AudioContent -> content.copy(resourceId = material.layerGuid)
            else -> content
        }
    }
    return ready
}

/**
 * Effect importer form (EffectRepository in b, ResourceBundle in c): an effect the app holds is
 * used as it is; another is saved into the app's effects from the template's file of its eTag.
 */
suspend fun a_2.q(templateId: String, effects: Map<*, *>): LinkedHashMap<String, ReplaceEffect> {
    val repository = b as EffectRepository
    val cloudProjectRepository = (c as ResourceBundle).cloudProjectRepository
    val ready = LinkedHashMap<String, ReplaceEffect>()
    for ((key, value) in effects) {
        val effect = value as? ReplaceEffect ?: continue
        if (repository.hasEffect(effect.serverGuid)) {
            ready[key as String] = effect
            continue
        }
        val file = cloudProjectRepository?.templateFile(templateId, effect.eTag) ?: continue
        if (repository.saveEffect(effect.serverGuid, file.path, "", effect.effectName)) {
            ready[key as String] = effect
        }
    }
    return ready
}

/** Makes the app's own fonts ready before a template's resources are matched to them. */
suspend fun RepositoryBundle.prepare() {
    if (!fontRepository.syncFonts()) fontRepository.prepareFonts()
}
