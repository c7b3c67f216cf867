/*
 * Holds the mutable state shared by every ability: input image, Android context, error, execution
 * info and model file paths. It also holds a thread count that defaults to 4 and a library type
 * that starts as UNKNOWN. Subclasses must implement three abstract controls: clearing, performance
 * detection and debug output.
 */
package us.renbenix.daltetra.separated

import android.content.Context
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIError
import us.renbenix.daltetra.components.data.AIImage

abstract class AIAbility {
    var image: AIImage? = null
    var context: Context? = null
    var error: AIError? = null
    var execInfo: Array<Double>? = null
    var modelFiles: Array<String> = arrayOf<String>()
    var numberOfThreads = 4
    var libType: DALTETRADefine.AILibType = DALTETRADefine.AILibType.UNKNOWN

    abstract fun clear()
    abstract fun openPerformaceDetection(shouldOpen: Boolean)
    abstract fun enableDebug(enable: Boolean, outFiles: Boolean = false)
}
