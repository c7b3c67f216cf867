package events

/** The parameters of the engine entity of layer [parameter] in composition [entityId] changed. */
class EntityParameterEvent(val entityId: String, val parameter: String)
