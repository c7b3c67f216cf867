package app.material

/** One language entry of an effect package: the language code and the name shown in it. */
class MaterialI18NInfo(
    val language: String,
    val title: String
)
