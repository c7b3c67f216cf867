/*
 * Turns one snapshot of seven combined values into a text panel state and emits it. The selected
 * layer's text info decides whether the panel shows. Fonts become items through the view model's
 * preset helper, each marked selected or given an install status. A single item leads to an error
 * or empty state depending on the font error message. Any other count leads to the shown state
 * carrying the layer's color and content and the locate flag.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import layer.LayerMapper
import app.timeline2.Layer2 as ProjectRecord
import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.font.FontInfo
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

// 流的合并器，专门处理复杂合并逻辑
internal class TextPanelCombiner(
    private val viewModel: EditorViewModel
) : suspend (FlowCollector<TextPanelUiState>, Array<Any?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(
        collector: FlowCollector<TextPanelUiState>,
        cs: Array<Any?>
    ) {
        // 使用索引访问数组元素
        val ultraTextInfo = cs[0]
        val layer = cs[1] as ProjectRecord?
        val fontInfoList = cs[2] as List<FontInfo>
        val fontErrorMessage = cs[3] as String?
        val selectedFont = cs[4] as SelectedPackageInfo?
        val applyingFontId = cs[5] as String?
        val failedFontIds = cs[6] as Set<String>

        // The first slot must hold a Boolean; a null there makes this cast throw.
        val ultraTextInfoFlag = ultraTextInfo as Boolean

        val fontState: TextPanelUiState = when {
            // A null layer, or a layer whose mapped model has no text info, hides the panel.
            layer != null -> {
                val textInfo = LayerMapper.toLayerModel(layer).textInfo
                if (textInfo != null) {
                    // A chosen font wins; otherwise the layer's own font id marks which item is
                    // selected.
                    val currentSelectedId =
                        selectedFont?.id ?: textInfo.fontId

                    val presetHelper = viewModel.presetHelper

                    // A list holding only one built-in font becomes a single selected, installed
                    // item without checking the chosen, applying or failed ids.
                    val fontItems = if (fontInfoList.size == 1 && fontInfoList.single().type == FileFontType.BUILT_IN) {
                        listOf(
                            presetHelper.createFontItem(
                                fontInfoList.single(), true, ResourceInstallationStatus.INSTALLED
                            )
                        )
                    } else {
                        fontInfoList.map { font: FontInfo ->
                            val status = when {
                                currentSelectedId == font.resourceId -> Triple(
                                    true, ResourceInstallationStatus.INSTALLED, null
                                )

                                applyingFontId == font.resourceId -> Triple(
                                    false, ResourceInstallationStatus.INSTALLING, null
                                )

                                // Fonts not in the failed set count as installed, so a font that
                                // is both applying and failed shows INSTALLING.
                                !failedFontIds.contains(font.resourceId) -> Triple(
                                    false, ResourceInstallationStatus.INSTALLED, null
                                )

                                else -> Triple(false, ResourceInstallationStatus.FAILED, null)
                            }
                            presetHelper.createFontItem(
                                fontInfo = font,
                                isSelected = status.first,
                                status = status.second,
                            )
                        }
                    }
                    // Any one-item list, built-in or not, ends here; an empty list goes on to the
                    // shown state with no items.
                    if (fontItems.size == 1) {
                        if (fontErrorMessage != null) {
                            TextPanelFontErrorState(fontItems)
                        } else {
                            TextPanelFontEmptyState
                        }
                    } else {
                        // Without a chosen font the input location flag stays false.
                        val needLocate = selectedFont?.needLocate ?: false
                        TextPanelShownState(
                            textColor = textInfo.color,
                            inputText = textInfo.content,
                            fontItems = fontItems,
                            needInputLocation = needLocate,
                            ultraTextInfo = ultraTextInfoFlag
                        )
                    }
                } else {
                    TextPanelHiddenState
                }
            }

            else -> TextPanelHiddenState
        }

        collector.emit(fontState)
    }
}
