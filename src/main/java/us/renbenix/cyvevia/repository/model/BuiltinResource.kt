package us.renbenix.cyvevia.repository.model

/**
 * A builtin resource and its file. Its implementations stand in app.replace3, so the interface is
 * not sealed.
 */
interface BuiltinResource {

    val path: String
}
