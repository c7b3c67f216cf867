/*
 * Packs requests for the Unity side into a single JSON envelope and hands each one to
 * UnityMessageSender.sendMessage. Every public method builds an args string, which is plain text,
 * a number or Moshi JSON of a data class. It then picks a method name and a completion key and
 * passes all three through the private sendMessage. A completion key is a fixed name, a value from
 * the caller, or text built from the request's own data, such as a guid, source ids or a cube
 * path. All methods sit in the companion object and share one Moshi instance, and no other state
 * is kept between calls.
 */
package us.renbenix.unityae

import com.squareup.moshi.Moshi
import us.renbenix.nativeinterface.UnityMessageSender

class UnityAeMessageSender {

    companion object {

        private val moshi = Moshi.Builder().build()

        /**
         * Puts the method name, args and completion key into one JSON object. By default PGMessage
         * is serialized by Moshi. With usingJsonTemplate, the envelope is joined by hand with the
         * keys method, args and completed, and only args is escaped, so unityMethod and
         * completedMethod must not contain a quote character.
         */
        private fun sendMessage(
            unityMethod: String,
            args: String,
            completedMethod: String,
            usingJsonTemplate: Boolean = false
        ) {
            val json = if (!usingJsonTemplate) {
                val pgMessage = PGMessage(unityMethod, args, completedMethod)
                moshi.adapter(PGMessage::class.java).toJson(pgMessage)
            } else {
                // args is embedded as a JSON string, so its quotes are escaped
                val escapedArgs = args.replace("\"", "\\\"")
                "{\"method\": \"" +
                    unityMethod +
                    "\", \"args\": \"" +
                    escapedArgs +
                    "\", \"completed\": \"" +
                    completedMethod +
                    "\"}"
            }
            // Nothing is returned to the caller; this envelope string is the only thing passed on.
            UnityMessageSender.sendMessage(json)
        }

        /**
         * Sends empty args, and the completion key is the same as the method name.
         */
        fun GetUnityCachedEntityData() {
            sendMessage(
                "GetUnityCachedEntityData", "",
                "GetUnityCachedEntityData"
            )
        }

        /**
         * Float.toString turns 30f into "30.0", while the Int version below sends "30".
         */
        fun UpdateProjectFrameRate(fps: Float) {
            sendMessage(
                "UpdateProjectFrameRate", fps.toString(),
                ""
            )
        }

        fun UpdateEngineTargetFrameRate(fps: Int) {
            sendMessage(
                "UpdateEngineTargetFrameRate", fps.toString(),
                ""
            )
        }

        fun UpdateProjectSizeAndRenderSize(
            argsObj: ProjectAndRenderSize,
            complete: String = "UpdateProjectSizeAndRenderSize"
        ) {
            // The size object is serialized first, so it travels as a JSON string nested inside
            // the envelope's args.
            val json = moshi.adapter(ProjectAndRenderSize::class.java).toJson(argsObj)
            sendMessage(
                "UpdateProjectSizeAndRenderSize", json,
                complete
            )
        }

        fun SetPerformanceEnable(enabled: Boolean) {
            // This gives the same text as enabled.toString(), either "true" or "false".
            val args = if (enabled) "true" else "false"
            sendMessage(
                "SetPerformanceEnable", args,
                ""
            )
        }

        fun SetPerformanceInfoEnable(enabled: Boolean) {
            val args = if (enabled) "true" else "false"
            sendMessage(
                "SetPerformanceInfoEnable", args,
                ""
            )
        }

        fun UpdateProjectBackgroundColor(
            color: UnityColor,
            complete: String = "UpdateProjectBackgroundColor"
        ) {
            val json = moshi.adapter(UnityColor::class.java).toJson(color)
            sendMessage(
                "UpdateProjectBackgroundColor", json,
                complete
            )
        }

        fun SetDefaultEffectResourcesPath(path: String) {
            sendMessage(
                "SetDefaultEffectResourcesPath",
                path, ""
            )
        }

        fun RenderFrame(
            time: Double,
            isExport: Boolean,
            isBufferMode: Boolean,
            complete: String = ""
        ) {
            // Built by string joining rather than by Moshi. Kotlin prints Double and Boolean as
            // 1.5 and true, so the result looks like {"time":1.5, "export":true,
            // "newExport":false}.
            val json =
                "{\"time\":" + time + ", \"export\":" + isExport + ", \"newExport\":" + isBufferMode + "}"

            // This is the only call that passes true for the template path, so this JSON is
            // escaped by hand instead of going through PGMessage.
            sendMessage(
                "RenderFrame", json,
                complete, true
            )
        }

        fun MoveEntity(
            entity: Array<MoveEntity>,
            complete: String = "MoveEntity"
        ) {
            // The whole batch is written as one JSON array, and an empty array is still sent as
            // [].
            val json = moshi.adapter(Array<MoveEntity>::class.java).toJson(entity)
            sendMessage(
                UnityMethod.MOVE_ENTITY, json, complete
            )
        }

        fun DeleteEntity(
            entityGuids: Array<String>,
            complete: String = "DeleteEntity"
        ) {
            val json = moshi.adapter(Array<String>::class.java).toJson(entityGuids)
            sendMessage(
                UnityMethod.DELETE_ENTITY, json, complete
            )
        }

        fun InsertEntity(
            insertEntities: Array<InsertEntity>,
            complete: String = "InsertEntity"
        ) {
            val json = moshi.adapter(Array<InsertEntity>::class.java).toJson(insertEntities)
            sendMessage(
                UnityMethod.INSERT_ENTITY, json, complete
            )
        }

        fun UpdateEntity(
            updateEntities: Array<UpdateEntity>,
            complete: String = "UpdateEntity"
        ) {
            val json = moshi.adapter(Array<UpdateEntity>::class.java).toJson(updateEntities)
            sendMessage(
                UnityMethod.UPDATE_ENTITY, json, complete
            )
        }

        fun LoadEntity(
            argsObj: AeEngineEntity,
            preload: Boolean,
            complete: String = "LoadEntity"
        ) {
            // The entity is serialized first and then passed as the string argument of
            // LoadCompositionEntity, so it reaches the receiver as JSON that is encoded twice.
            val aeEngineEntityJson = moshi.adapter(AeEngineEntity::class.java).toJson(argsObj)
            val argsJson =
                moshi.adapter(LoadCompositionEntity::class.java).toJson(
                    LoadCompositionEntity(
                        preload,
                        aeEngineEntityJson
                    )
                )
            sendMessage(
                UnityMethod.LOAD_ENTITY, argsJson, complete
            )
        }

        fun UpdateEntityRecursively(
            updateEntities: Array<UpdateEntity>,
            complete: String = "UpdateEntityRecursively"
        ) {
            val json = moshi.adapter(Array<UpdateEntity>::class.java).toJson(updateEntities)
            sendMessage(
                UnityMethod.UPDATE_ENTITY_RECURSIVELY, json, complete
            )
        }

        fun BindEntity(entities: List<BindEntity>) {
            // The list is copied to an array because the adapter is requested for
            // Array<BindEntity>.
            val json = moshi.adapter(Array<BindEntity>::class.java).toJson(entities.toTypedArray())
            // joinToString uses its default ", " separator, so sources a and b give
            // "BindEntity:a_, b_", and an empty list gives "BindEntity:".
            val completed = "BindEntity:" + entities.joinToString(transform = Companion::formatBindEntity)
            sendMessage("BindEntity", json, completed)
        }

        /**
         * Adds an underscore to each source entity for the completion key.
         */
        private fun formatBindEntity(bindEntity: BindEntity): CharSequence {
            return bindEntity.sourceEntity + "_"
        }

        fun UpdateRootEntityForWork(rootEntityId: String) {
            // The constant serves as both the method name and the key prefix. The raw id is sent
            // unquoted as args, so id r1 gives the completion key "UpdateRootEntityForWork:r1".
            val completed = UnityMethod.UPDATE_ROOT_ENTITY_FOR_WORK
            val message = completed + ":" + rootEntityId
            sendMessage(completed, rootEntityId, message)
        }

        fun GetTextSizeFunc(
            entity: AeEngineEntity,
        ) {
            val json = moshi.adapter(AeEngineEntity::class.java).toJson(entity)
            // The key prefix starts with a lowercase letter, unlike the method name, and ends with
            // the guid, for example "getTextSizeFunc:g7".
            val completed = "getTextSizeFunc:" + entity.guid
            sendMessage("GetTextSizeFunc", json, completed)
        }

        fun FetchProjectAuxiliaryData(entities: List<EntityAuxiliaryData>) {
            val json = moshi.adapter(Array<EntityAuxiliaryData>::class.java).toJson(entities.toTypedArray())
            // Entries are joined with & as dataType@args. Types 1 and 2 with args p and q give
            // "FetchProjectAuxiliaryData:1@p&2@q", and an empty list gives the prefix and colon
            // alone.
            val completed = "FetchProjectAuxiliaryData" +
                ":" + entities.joinToString(
                    separator = "&",
                    transform = Companion::formatAuxiliaryData
                )
            sendMessage("FetchProjectAuxiliaryData", json, completed)
        }

        /**
         * Builds one dataType@args token, turning dataType into text with toString.
         */
        private fun formatAuxiliaryData(value: EntityAuxiliaryData): CharSequence {
            return value.dataType.toString() + "@" + value.args
        }

        fun CalConvertCubeToLocalLut64Func(cubePath: String, savePath: String) {
            val json = CubeToLutInfo(cubePath, savePath)
            val jsonStr = moshi.adapter(CubeToLutInfo::class.java).toJson(json)
            // The key carries the cube path but not the save path, so two conversions of the same
            // cube share one key.
            val message = "CalConvertCubeToLocalLut64Func" + ":" + cubePath
            sendMessage("CalConvertCubeToLocalLut64Func", jsonStr, message)
        }

        fun GetScreenColorByOffset(
            offsetX: Float, offsetY: Float, complete: String = ""
        ) {
            // Each offset goes through Float.toString, so 0.5f and 2f give "0.5,2.0".
            val args = "$offsetX,$offsetY"
            sendMessage(
                "GetScreenColorByOffset", args, complete
            )
        }

        fun Cleanup() {
            sendMessage(
                "Cleanup", "",
                ""
            )
        }

        fun RemoveLayerBoundingObserver(boundingObservers: Array<BoundingObserver>, complete: String = "") {
            val json = moshi.adapter(Array<BoundingObserver>::class.java).toJson(boundingObservers)
            sendMessage(
                "RemoveLayerBoundingObserver", json, complete
            )
        }

        fun CaptureEffectsTemp(pathDir: String) {
            // The directory path is sent as plain args, and the completion key is the same as the
            // method name.
            sendMessage(
                "CaptureEffectsTemp", pathDir,
                "CaptureEffectsTemp"
            )
        }

        fun AddParameterObserver(parameterObservers: Array<ParameterObserver>) {
            val json = moshi.adapter(Array<ParameterObserver>::class.java).toJson(parameterObservers)
            sendMessage(
                "AddParameterObserver", json,
                "AddParameterObserver"
            )
        }

        fun RemoveAllParameterObserver() {
            sendMessage(
                "RemoveAllParameterObserver", "", ""
            )
        }

        fun AddLayerBoundingObserver(boundingObservers: Array<BoundingObserver>, complete: String = "") {
            val json = moshi.adapter(Array<BoundingObserver>::class.java).toJson(boundingObservers)
            sendMessage(
                "AddLayerBoundingObserver", json, complete
            )
        }

        fun RemoveAllLayerBoundingObserver(complete: String = "") {
            sendMessage(
                "RemoveAllLayerBoundingObserver", "", complete
            )
        }

        fun GetEntityAnchorPointInParameterCurveTransformation(guid: String) {
            // The raw guid is the args, and the completion key is a lowercase prefix followed by
            // the same guid.
            sendMessage(
                "GetEntityAnchorPointInParameterCurveTransformation", guid,
                "getEntityAnchorPointInParameterCurveTransformation:" + guid
            )
        }

        /**
         * These are distinct powers of two, so they can be OR-ed into one mask and each tested
         * with and. For example, TIME or PARAMETER gives 5. The value 8 is not assigned.
         */
        const val UPDATE_TYPE_TIME = 1
        const val UPDATE_TYPE_ENABLE = 2
        const val UPDATE_TYPE_PARAMETER = 4
        const val UPDATE_TYPE_3D = 16
    }

}
