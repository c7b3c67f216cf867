/*
 * Lets callers count only content rows, leaving out footer rows.
 */
package ai.cyvevia.video.editor.effect.adapter

interface EffectListAdapter {
    fun getContentCount(): Int
}
