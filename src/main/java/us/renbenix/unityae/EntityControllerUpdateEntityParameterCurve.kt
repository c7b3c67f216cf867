/*
 * Parses an entity from JSON, sets curveString on the parameter whose name matches paramKey, and
 * sends the entity as a flat update with code 4.
 */
package us.renbenix.unityae

import java.util.UUID

suspend fun UnityAeEngine.runUpdateEntityParameterCurve(entityJson: String, curveString: String?, paramKey: String) {
    stateManager.running {
        val entity = moshi.adapter(AeEngineEntity::class.java).fromJson(entityJson)
        // The match is case-sensitive and takes the first hit. If no parameter matches, the entity
        // is still sent unchanged. If parsing yields null, nothing is sent.
        val param = entity?.parameters?.firstOrNull { it.name.equals(paramKey, ignoreCase = false) }
        param?.curve = curveString
        entity?.let {
            val updateEntity = UpdateEntity(it, 4)
            UnityAeMessageSender.UpdateEntity(arrayOf(updateEntity), "UpdateEntity:${UUID.randomUUID()}")
        }
    }
}
