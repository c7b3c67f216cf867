/*
 * Keeps the generated interpolation view binding's bind function as one shared value.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.databinding.FragmentInterpolationBinding

object FragmentInterpolationBindingFunction {

    val BINDING_FUNCTION = FragmentInterpolationBinding::bind
}
