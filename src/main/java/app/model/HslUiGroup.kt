package app.model

/** One colour group of an HSL effect's UI: its name, colour and the parameters it adjusts. */
data class HslUiGroup(
        val name: String,
        val color: String,
        val items: List<EffectGroupItemPackage>
)
