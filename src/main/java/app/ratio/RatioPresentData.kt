/*
 * Holds an aspect ratio together with its normal and selected icon resources and an optional
 * title.
 */
package app.ratio

import com.renbenix.cyvevia.model.domain.AspectRatio

data class RatioPresentData(
    val iconNormalResId: Int,
    val iconSelectedResId: Int,
    val title: String?,
    val ratio: AspectRatio
)
