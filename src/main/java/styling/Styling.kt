package styling

import app.cyvevia.convert.ColorResolver

/** This colour resource id resolved to a colour under the application's theme. */
val Int.sColor: Int
    get() = ColorResolver.resolveColor(this)
