/*
 * The two states a property slider can report.
 */
package ai.cyvevia.video.editor.effect.adapter

enum class EffectPropertySliderStatus {
    PROCESS, END
}
