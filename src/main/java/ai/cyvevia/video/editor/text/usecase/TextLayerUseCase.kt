/*
 * Creates a default text layer and places it on a track of the open composition. createTextLayer
 * collects its inputs in a fixed order: the first default font id from the settings source, the
 * current project's fps, that font's resource path and name, the emoji category name, and every
 * font name. The layer editor then builds the layer from these inputs. The timeline editor may
 * resize it, and the renderer places it. A missing input or a failed placement returns null.
 */
package ai.cyvevia.video.editor.text.usecase

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TaggedHandler
import camera.CameraHolder
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.convert.CommonUtils.Companion.mapCharsToString
import app.editor.support2.EditingActions
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.timeline2.Layer2
import app.timeline2.TextContent
import us.renbenix.cyvevia.repository.emoji.EmojiRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.cyvevia.video.devicelanguage.DefaultFontProvider
import java.util.UUID

class TextLayerUseCase(
    private val textRepository: FontRepository,
    private val emojiRepository: EmojiRepository,
    private val projectManageRepository: ProjectManageRepository,

    private val layerEditor: TaggedHandler,
    private val settingsSource: ComponentDelegate,
    private val renderer: EditingActions,
    private val timelineEditor: CameraHolder,
    private val compositionEditingRepository: ProjectEditingRepository,
) {

    /**
     * Builds a default text layer at startUSeconds and places it on the first track of the open
     * composition where it fits. Returns null without a default font, if the font has no resource path, with no
     * open composition, or if placement fails.
     */
    suspend fun createTextLayer(startUSeconds: Int): Layer2? {
        // target must implement DefaultFontProvider or the cast throws; only the first id is used,
        // and an empty list returns null before any repository is read.
        val defaultFontId = (settingsSource.target as DefaultFontProvider).getDefaultFonts().firstOrNull() ?: return null
        // A snapshot read once; its fps drives both the duration below and computeOffset.
        val compositionConfig = projectManageRepository.observeCurrentProject().value
        // Only the returned font's resourcePath, isVip and name are used; a null result returns
        // null at the next line.
        val font = textRepository.deleteFont(defaultFontId)
        val fontPath = font?.resourcePath ?: return null

        val categoryName = emojiRepository.getCategoryName()
        val allFonts = textRepository.loadAllFonts()

        val layer = layerEditor.createLayer(
            uuid = UUID.randomUUID().toString(),
            type = LayerType.TEXT,
            startUSeconds = startUSeconds,
            durationUSeconds = (1.0f * compositionConfig.fps.value).toInt(), // 1s
            source = TextContent(
                resourceId = defaultFontId,
                content = TextStyleValue(R.string.str_input_text.getStringRes().mapCharsToString(), 1),
                fontPath = TextFontValue(fontPath),
                emojiFontPath = TextStyleValue(categoryName, 2),
                fallbackFontPath = TextStyleValue(allFonts.joinToString(separator = "|") { it.name }, 3),

                loadFontSize = TextStyleValue(4, 0.toByte()),
                renderFontSize = TextStyleValue(5, 0.toByte()),
                characterColor = TextStyleValue(0, 0.toByte()),
                sizePadding = TextStyleValue(6, 0.toByte()),
                isVip = font.isVip,
                textName = font.name,
            ),
        )
        val offset = timelineEditor.computeOffset(layer, compositionConfig.fps.value)
        // A non-null pair becomes the transform's width and height, e.g. (720, 1280) gives 720f by
        // 1280f; null keeps the layer as built.
        val putLayer = offset?.let { layer.copy(transform = layer.transform.withSize(offset.first.toFloat(), offset.second.toFloat())) } ?: layer

        // With no current composition the elvis returns null before placeLayerOnTrack runs. Any
        // result other than true also yields null, so only a placed layer is returned. Passing
        // null track guid and index leaves the track choice to placeLayerOnTrack.
        return renderer.placeLayerOnTrack(
            projectId = compositionEditingRepository.getCurrentComposition()?.guid ?: return null,
            layer = putLayer,
            atTrackGuid = null,
            atTrackIndex = null,
        ).takeIf { it == true }?.let { putLayer }
    }
}
