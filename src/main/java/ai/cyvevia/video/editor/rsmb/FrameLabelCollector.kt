/*
 * Shows frame indices as sorted track-panel labels, e.g. {9, 2, 5} as [2, 5, 9].
 */
package ai.cyvevia.video.editor.rsmb

import com.renbenix.cyvevia.uiwidget.R.color

private fun FrameLabelCollector(
    it: HashSet<Int>,
    fragment: FixRollingShutterEffectFragment
) {
    fragment.binding5.trackPanel.setFrameLabels(
        it.toList().sorted(), color.frame_label_jelly_sign
    )
}
