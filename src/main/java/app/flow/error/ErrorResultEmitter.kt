package app.flow.error

import app.cloud.project.UploadErrorState
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pgops.error.DataAlreadyExistException

/**
 * Mode picks the emitted shape: 0 emits null, 1 and 2 a Result, others UploadErrorState.
 */
suspend fun FlowCollector<Any?>.emitErrorResult(mode: Int, error: Throwable) {
    when (mode) {
        0 -> {
            Objects.toString(error)
            emit(null)
        }
        1, 2 -> {
            // Existing data counts as success with an empty list.
            if (error is DataAlreadyExistException) {
                emit(Result.success(emptyList<Any>()))
            } else {
                emit(Result.failure<Any>(error))
            }
        }
        else -> emit(UploadErrorState(error))
    }
}

/**
 * A flow's catch action, built as ErrorResultEmitter(arity, continuation, mode): emits the error
 * in the shape that [mode] picks (emitErrorResult), to a collector of any element type.
 */
@Suppress("UNCHECKED_CAST")
class ErrorResultEmitter(arity: Int, continuation: Any?, private val mode: Int) :
    suspend (FlowCollector<Nothing>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, error: Throwable) =
        (collector as FlowCollector<Any?>).emitErrorResult(mode, error)
}
