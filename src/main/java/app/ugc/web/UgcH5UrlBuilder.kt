/*
 * Builds the UGC template web page URL. It chooses a base address by environment, appends the
 * requested template types as a comma-joined resTypes parameter, and adds source=edit when a blank
 * tab is requested.
 */
package app.ugc.web

import app.network.device.PgNetwork as DeviceInfoProvider
import app.region2.RegionRepository
import app.user.AccountSession
import us.renbenix.pgops.api.OpsDomains
import java.util.TimeZone

object UgcH5UrlBuilder {

    const val PRESET = "preinstall"
    const val PROJECT = "project"

    fun buildUrl(blankTab: Boolean, templateTypes: Array<String>): String {
        val timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        // 优先使用账号 ID；为空时再使用设备 ID。
        val deviceId = AccountSession.account?.data?.userId?.takeIf { it.isNotEmpty() }
            ?: DeviceInfoProvider.getDeviceInfo().deviceId
        val country = RegionRepository.getCachedRegion(deviceId).regionType
        val baseUrl = when (OpsDomains.UrlEnv.DEFAULT) {
            OpsDomains.UrlEnv.QA -> "https://h5-all-qa.example/ugc-v3-h5/index.html#/home"
            OpsDomains.UrlEnv.DEV -> "https://h5-all-dev.example/ugc-v3-h5/index.html#/home"
            else -> "https://h5-all.example/ugc-v3-h5/index.html#/home"
        }
        // Types are joined without encoding. For example, [PRESET, PROJECT] gives
        // ?resTypes=preinstall,project, and an empty array gives ?resTypes= with nothing after it.
        val url = baseUrl + "?resTypes=" + templateTypes.joinToString(separator = ",")
        if (blankTab) {
            return url + "&source=edit"
        }
        return url
    }
}
