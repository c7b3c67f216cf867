/*
 * Bundles a PanelHelper clipboard manager and a curve repository, with no behaviour.
 */
package app.curve.transform

import app.editor.panel.PanelHelper
import us.renbenix.cyvevia.repository.curve.CurveRepository

class CurveClipboardDependencies(
    val clipboardManager: PanelHelper,
    val curveRepository: CurveRepository,
)
