package app.effects

import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.util.Locale

data class EffectUI(
    val name: String,
    val guid: String,
    val effectType: EffectResourceType,
    val isVip: Boolean,
    val isEnable: Boolean
) {
    /**
     * Returns the localized name of the effect based on current device locale.
     * Falls back to English for unsupported languages.
     */
    fun getLocalizedName(): String {
        // Read on every call, so a change of default locale shows on the next call.
        val locale = Locale.getDefault()
        @Suppress("UNCHECKED_CAST")
        val allLabels = LocalizedLabels.allLabels as Map<String, Map<String, String>>

        // Try to find labels by the effect name
        val labels = allLabels[name]
        // A name missing from the table, or mapped to an empty map, comes back unchanged.
        if (labels.isNullOrEmpty()) {
            return name
        }

        // Try exact match with language and country
        val languageCountry = "${locale.language}_${locale.country}"
        val localizedLabel = labels[languageCountry]

        if (localizedLabel != null) {
            return localizedLabel
        }

        // Try language-only match
        val languageOnly = labels[locale.language]
        if (languageOnly != null) {
            return languageOnly
        }

        // Fall back to English
        val englishLabel = labels["en"]
        return englishLabel ?: name
    }

    companion object {
        const val EFFECT_PREFIX = "ET_"

        /** The label of [name] in the device language, as [getLocalizedName] gives it. */
        fun getString(name: String): String =
            EffectUI(name, "", EffectResourceType.entries.first(), isVip = false, isEnable = true).getLocalizedName()
    }
}
