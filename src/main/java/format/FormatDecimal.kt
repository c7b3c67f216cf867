@file:JvmName("FormatDecimalKt")

package format

import ai.cyvevia.video.vip.delegate.PriceCalculator

/** [value] written with [pattern] (e.g. "%.1f"), as the price texts show it. */
fun PriceCalculator.formatDecimal(value: Float, pattern: String): String = String.format(pattern, value)
