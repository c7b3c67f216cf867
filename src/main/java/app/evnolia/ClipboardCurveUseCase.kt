/*
 * Only bundles a curve clipboard manager with the curve-point update use case.
 */
package app.evnolia

import clipboard.CurveClipboardManager

class ClipboardCurveUseCase(
    val clipboardManager: CurveClipboardManager,
    val updateEvnoLiaKeyFrameCurvePoint: UpdateEvnoLiaKeyFrameCurvePointUseCase,
)
