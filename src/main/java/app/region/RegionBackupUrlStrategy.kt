/*
 * Builds the backup base URL by region: domestic regions get the region-cn suffix and overseas
 * regions the region-global one. An unknown region decides by the time zone string.
 * shouldUseBackup always returns false.
 */
package app.region

import ai.cyvevia.video.network.region.RegionType
import us.renbenix.pgnetwork.interceptor.baseurl.BackupUrlsStrategy
import us.renbenix.pgops.api.OpsDomains

class RegionBackupUrlStrategy(
    var regionType: RegionType,
    private val timezone: String,
) : BackupUrlsStrategy {

    override fun shouldUseBackup(): Boolean {
        return false
    }

    override fun buildBackupUrl(): String {
        // An unknown region counts as domestic when the time zone is GMT+8
        val isDomestic = when (regionType) {
            // Both checks are needed: a zone like "GMT+08:00" matches the first, and "GMT+8" only
            // the second.
            RegionType.UNKNOWN -> timezone.contains("GMT+08") || timezone.contains("GMT+8")
            RegionType.DOMESTIC -> true
            RegionType.OVERSEA -> false
        }
        return "https://${OpsDomains.UrlEnv.DEFAULT.value}${if (isDomestic) ".region-cn.example" else ".region-global.example"}/"
    }
}
