/*
 * Shared method-name strings. Each value matches its constant's name in camel case and also serves
 * as that method's default completion key in UnityAeMessageSender.
 */
package us.renbenix.unityae

interface UnityMethod {

    companion object {
        const val DELETE_ENTITY = "DeleteEntity"
        const val INSERT_ENTITY = "InsertEntity"
        const val LOAD_ENTITY = "LoadEntity"
        const val MOVE_ENTITY = "MoveEntity"
        const val UPDATE_ENTITY_RECURSIVELY = "UpdateEntityRecursively"
        const val UPDATE_ENTITY = "UpdateEntity"
        const val UPDATE_ROOT_ENTITY_FOR_WORK = "UpdateRootEntityForWork"
    }
}
