/*
 * Holds a State annotation kept only in source, absent from compiled classes.
 */
package ai.cyvevia.video.editor

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object KeyFrameLabelState {
    @Retention(AnnotationRetention.SOURCE)
    annotation class State
}
