/*
 * Loads built-in particles given a File and returns a map of string keys to string values.
 */
package us.cyvevia.video.builtindatasource

import java.io.File

interface BuiltInParticleDatasource {
    suspend fun loadParticle(_scope: File): Map<String, String>
}
