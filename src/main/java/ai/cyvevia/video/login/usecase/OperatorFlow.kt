package ai.cyvevia.video.login.usecase

import ai.cyvevia.video.user.model.LoginType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.zip

/**
 * switchingId picks the mode: 0 collects through LoginResultCollector, 1 combines with another
 * flow, any other value zips. first and second are cast per mode, so a mismatch fails on collect,
 * not at construction.
 */
class OperatorFlow(
    val upstream: Flow<Any?>,
    val first: Any?,
    val second: Any?,
    val switchingId: Int,
) : Flow<Any?> {

    /**
     * Always builds the combine mode.
     */
    constructor(
        upstream: Flow<Any?>,
        other: Flow<Any?>,
        transform: suspend (Any?, Any?) -> Any?,
    ) : this(upstream, other, transform, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (switchingId) {
            // first: login type, second: use cases applied to each logged-in user
            0 -> upstream.collect(
                LoginResultCollector(
                    collector,
                    first as LoginType,
                    second as AccountLoginUseCase
                )
            )

            // first: the other flow, second: the combining transform
            1 -> upstream.combine(
                first as Flow<Any?>,
                second as suspend (Any?, Any?) -> Any?
            ).collect(collector)

            // first: the other flow, second: the zipping transform
            else -> upstream.zip(
                first as Flow<Any?>,
                second as suspend (Any?, Any?) -> Any?
            ).collect(collector)
        }
    }
}
