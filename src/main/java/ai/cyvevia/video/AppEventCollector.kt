/*
 * Reacts to OAID states from the fetch flow. On a success it puts the OAID into the shared network
 * headers, then fills the event reporter's static fields with device info, account, VIP level and
 * the OAID as channel. It then starts the reporter on a background coroutine and sends an app_sign
 * action. On a change it launches OaidManager.reportOaid unless a report job is still active. Each
 * success runs the whole setup again, so the reporter fields hold the values from the latest
 * success.
 */
package ai.cyvevia.video

import ai.cyvevia.video.collect.gen.customaction.GenAppSign
import ai.cyvevia.video.user.model.VipStatus
import app.backup.url.BackupUrlProvider
import app.cyvevia.convert.CommonUtils
import app.collect.EventReporter as CameraCollectConfig
import app.util.CommonHelpers.sendCustomAction
import app.coroutine.context.ThreadStateFold
import app.network.device.PgNetwork
import app.user.AccountSession
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import oaid.OaidManager
import oaid.OaidState
import oaid.OnChanges
import oaid.OnSuccess
import java.io.File
import us.renbenix.pgcollect.data.UserVipStatus
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

class AppEventCollector(val app: App) : FlowCollector<OaidState> {

    override suspend fun emit(value: OaidState) {
        when (value) {
            is OnSuccess -> {
                val channel = value.value

                // An empty OAID removes the header instead of sending an empty value
                val headers = PgNetwork.extraHeaders
                if (channel.isEmpty()) {
                    headers.remove(PGHeader.OAID)
                } else {
                    headers[PGHeader.OAID] = channel
                }

                // 配置收集信息
                CameraCollectConfig.queue.quaternary = ThreadStateFold(3) as (Exception, String) -> Unit

                val vipStatus = AccountSession.getVipState().state
                // Null when there is no account, the account has no data, or the data has no user
                // id; the null is passed on to the reporter as is.
                val id = AccountSession.getAccount()?.data?.userId
                val path = File(app.cacheDir, "collect").absolutePath
                val build = PgNetwork.deviceInfo
                // This when is an expression with no else, so it must list every VipStatus, and
                // adding a status will not compile until it is mapped. WEEK, HALF_YEAR and QUARTER
                // all collapse to MONTH, so a QUARTER subscriber is reported as MONTH.
                val vipLevel = when(vipStatus){
                    VipStatus.DEFAULT -> UserVipStatus.NORMAL
                    VipStatus.MONTH -> UserVipStatus.MONTH
                    VipStatus.YEAR -> UserVipStatus.YEAR
                    VipStatus.OPERATION -> UserVipStatus.OPERATION
                    VipStatus.FOREVER -> UserVipStatus.FOREVER
                    VipStatus.WEEK -> UserVipStatus.MONTH
                    VipStatus.HALF_YEAR-> UserVipStatus.MONTH
                    VipStatus.QUARTER -> UserVipStatus.MONTH
                }

                val serve = BackupUrlProvider()
                PgNetwork.backupUrlRegistry.providers["https://analytics.example/"] = serve
                // Every reporter field is assigned here, before start is launched below.
                CameraCollectConfig.config = build
                CameraCollectConfig.appId = "YOUR_APP_ID"
                CameraCollectConfig.deviceId = "huawei"
                CameraCollectConfig.userId = id
                CameraCollectConfig.channel = channel
                CameraCollectConfig.vipStatus = vipLevel

                // The directory is created synchronously, so it already exists when the launched
                // coroutine calls start with this path; start may still be running after emit has
                // returned.
                File(path).mkdirs()
                GlobalScope.launch {
                    CameraCollectConfig.start(path)
                }

                // The value sent with app_sign is the app signature hash, not the OAID received
                // above.
                val oaid = CommonUtils.appSignatureHash
                sendCustomAction(
                    "app_sign",
                    null,
                    oaid,
                    GenAppSign.Action.ACTIVE.value,
                    "custom_action"
                )
            }

            is OnChanges -> {
                // Only one report runs at a time
                val job = OaidManager.reportJob
                // A change that arrives while the previous job is active is dropped, not queued. A
                // finished or cancelled job lets a new report start.
                if (job == null || !job.isActive) {
                    OaidManager.reportJob = OaidManager.scope.launch {
                        OaidManager.reportOaid(value)
                    }
                }
            }
        }
    }
}
