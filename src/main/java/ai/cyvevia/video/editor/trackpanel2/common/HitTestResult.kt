/*
 * Reports what a touch point hit, as an integer type code.
 */
package ai.cyvevia.video.editor.trackpanel2.common

interface HitTestResult {
    fun getType(): Int
}
