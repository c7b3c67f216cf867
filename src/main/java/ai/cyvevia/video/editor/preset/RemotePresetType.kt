/*
 * Limits annotated Int values to 0 or 1, checked only by lint at compile time.
 */
package ai.cyvevia.video.editor.preset

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    0,
    1,
)
annotation class RemotePresetType
