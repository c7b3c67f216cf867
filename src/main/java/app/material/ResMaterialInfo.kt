package app.material

/** One downloadable file of a resource material: its url and file extension. */
class ResMaterialInfo(
    val url: String,
    val ext: String
)
