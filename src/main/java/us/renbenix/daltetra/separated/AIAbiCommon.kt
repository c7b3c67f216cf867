/*
 * Extends AIAbility with one abstract method that returns a nullable AIImage for a boolean flag.
 */
package us.renbenix.daltetra.separated

import us.renbenix.daltetra.components.data.AIImage

abstract class AIAbiCommon : AIAbility() {
    abstract fun getAIEffect(clearWhileFinished: Boolean): AIImage?
}
