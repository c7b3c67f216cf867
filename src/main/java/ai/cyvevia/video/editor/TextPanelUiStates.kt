package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetHelper2
import app.cyvevia.convert.CommonUtils
import app.timeline2.TextContent
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/**
 * The text panel's state, which TextPanelStateCollector applies to the panel (the view model's
 * enabledTextPanelUiState): shown while the panel is open ([EditorViewModel.textPanelState]) on a
 * selected text layer, with the layer's text (unescaped) and colour and the fonts that the font use case lists,
 * the layer's font selected; hidden otherwise.
 */
val EditorViewModel.enabledTextPanelUiState: Flow<TextPanelUiState>
    get() = combine(textPanelState, selectedLayer, textUseCase.fontLoader()) { open, layer, fonts ->
        val text = layer?.content as? TextContent
        if (!open || layer?.type != LayerType.TEXT || text == null) {
            TextPanelHiddenUiState.INSTANCE
        } else {
            val colour = text.characterColor.value as? Color
            TextPanelShownState(
                color = if (colour == null) android.graphics.Color.WHITE else android.graphics.Color.argb(
                    (colour.a * 255).toInt(), (colour.r * 255).toInt(), (colour.g * 255).toInt(), (colour.b * 255).toInt()
                ),
                // The layer keeps its text as unicode escapes.
                content = CommonUtils.unescapeUnicode((text.content.value as? StringPropertyValue)?.text.orEmpty()),
                fontList = fonts.map {
                    PresetHelper2.createFontItem(it, it.resourceId == text.resourceId, ResourceInstallationStatus.INSTALLED)
                },
                fromHistory = false,
                colorAbsorbSelected = false,
            )
        }
    }
