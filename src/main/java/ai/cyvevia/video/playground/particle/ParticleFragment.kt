/*
 * Gives the base playground fragment the particle editor page address, building it again on each
 * read of playgroundUrl. A host page is chosen by environment, and fixed query parameters are then
 * appended: the particle resource type, the edit source and the exit back action.
 */
package ai.cyvevia.video.playground.particle

import app.user.AccountSession
import ai.cyvevia.video.playground.BasePlaygroundFragment
import app.network.device.PgNetwork as DeviceInfoProvider
import app.region2.RegionRepository
import java.util.TimeZone
import us.renbenix.pgops.api.OpsDomains.UrlEnv

class ParticleFragment : BasePlaygroundFragment() {
    override val playgroundUrl: String
        get() {
            val tz: TimeZone = TimeZone.getDefault()
            val timezone = tz.getDisplayName(false, TimeZone.SHORT)
            // An account user id that is absent or empty falls back to the device id.
            val userId = AccountSession.getAccount()?.data?.userId.takeIf { !it.isNullOrEmpty() }
                ?: DeviceInfoProvider.getDeviceInfo().deviceId
            val cachedRegion = RegionRepository.getCachedRegion(userId)
            val regionType = cachedRegion.regionType
            // 拼装粒子页 h5
            val env = UrlEnv.DEFAULT
            val domain = when (env) {
                UrlEnv.QA -> "https://h5-all-qa.app.example/ugc-v3-h5/index.html#/home"
                UrlEnv.DEV -> "https://h5-all-dev.app.example/ugc-v3-h5/index.html#/home"
                else -> "https://h5-all.app.example/ugc-v3-h5/index.html#/home"
            }
            return "$domain?resTypes=particle&curResType=particle&source=edit&backAction=exit"
        }
}
