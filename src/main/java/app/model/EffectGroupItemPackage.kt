/*
 * Holds one keyed parameter's UI range, step and default plus shader bounds, all as nullable
 * strings.
 */
package app.model

data class EffectGroupItemPackage(
        val packageGuid: String,

        val key: String,
        val name: String?,

        val uiMaxValue: String?,
        val uiMinValue: String?,
        val uiValueStep: String?,
        val uiDefaultValue: String?,


        val shaderMax: String?,
        val shaderMin: String?

)
