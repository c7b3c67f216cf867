package us.renbenix.pgops.interfaces

/**
 * Declares no members, so implementing it requires nothing.
 */
interface OpsCallback {
}
