/*
 * Pairs a curve clipboard manager with an optional PanelHelper passed as uploader.
 */
package app.effect.curve

import app.editor.panel.PanelHelper
import clipboard.CurveClipboardManager

internal class ClipboardHolder(
    val clipboardManager: CurveClipboardManager,
    val uploader: PanelHelper?,
)
