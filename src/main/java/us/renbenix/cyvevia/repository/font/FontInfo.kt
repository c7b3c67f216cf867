package us.renbenix.cyvevia.repository.font

/** The font record that the font lists and panels pass around: a [Font]. */
typealias FontInfo = Font
