/*
 * Copies the logout flag from each online-status response into the shared holder, so the last
 * collected value wins.
 */
package ai.cyvevia.video.login.usecase

import ai.video.cyvevia.api.user.data.OnlineStatusResponse
import kotlin.jvm.internal.Ref

class OnlineStatusCollector(
    private val resultRef: Ref.ObjectRef<Boolean>,
) : suspend (OnlineStatusResponse) -> Unit {
    override suspend operator fun invoke(res: OnlineStatusResponse) {
        val logout = res.logout
        resultRef.element = logout
    }
}
