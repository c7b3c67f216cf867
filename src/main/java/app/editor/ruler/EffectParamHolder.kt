/*
 * Base for one effect-param row. bind runs a fixed sequence: it either refreshes the current value
 * or refills the options, then installs listeners, text, the key-frame tag and the selection
 * style. Subclasses supply each step. A refill that returns false stops the sequence early.
 */
package app.editor.ruler

import android.view.View

import app.effect.EffectRegistry
import app.effects.EffectPropertyUI

import com.renbenix.cyvevia.model.domain.UIType

abstract class EffectParamHolder(val itemView: View, val host: EffectParamHost, val uiType: UIType) {

    /**
     * Set at the start of every bind, even one that stops because populateColors returns false.
     */
    var currentParam: EffectPropertyUI? = null

    /**
     * 绑定参数；onlyColorChanged 为 true 时只刷新当前值，否则重新填充可选项，填充失败则中止绑定
     */
    fun bind(param: EffectPropertyUI, onlyColorChanged: Boolean) {
        currentParam = param
        if (onlyColorChanged) bindColorValue(param = param)
        else if (!populateColors(param = param)) return

        bindListener(param = param)
        bindText(
            text = EffectRegistry.entries[param.name] as String? ?: param.name,
            listener = View.OnClickListener { host.onParamSelected(param, this) }
        )
        setKeyFrameVisible(param.hasKeyFrame)
        setSelectedStyle(param.isSelected)
    }

    /**
     * Defaults to false; subclasses may override it.
     */
    open fun hasCustomAction(): Boolean = false

    abstract fun bindListener(param: EffectPropertyUI)

    /**
     * 填充参数的可选项，返回 false 时中止本次绑定
     */
    abstract fun populateColors(param: EffectPropertyUI): Boolean

    abstract fun setSelectedStyle(selected: Boolean)

    abstract fun setKeyFrameVisible(visible: Boolean)

    abstract fun bindColorValue(param: EffectPropertyUI)

    abstract fun bindText(text: String, listener: View.OnClickListener)

}
