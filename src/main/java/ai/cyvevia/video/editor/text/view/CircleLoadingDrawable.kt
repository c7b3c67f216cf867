/*
 * ProgressDrawable subclass that adds only a two-value Direction enum.
 */
package ai.cyvevia.video.editor.text.view

import android.content.Context

open class CircleLoadingDrawable(
    context: Context,
) : ProgressDrawable(context) {

    /**
     * 启动方向
     */
    enum class Direction {
        LEFT, RIGHT
    }

}
