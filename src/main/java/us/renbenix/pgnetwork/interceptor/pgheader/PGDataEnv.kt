package us.renbenix.pgnetwork.interceptor.pgheader

/** The server data environment that the DataEnv header names (by the constant's name). */
enum class PGDataEnv {
    prod,
}
