package tracking

import ai.cyvevia.video.App
import app.collect.EventReporter
import app.network.device.DeviceInfo

/**
 * Starts the event collection once the user agreement is accepted: the collect reporter gets the
 * app id, the channel and the device snapshot that every uploaded batch carries. The device id and
 * the VIP status come later (OAID and the account).
 */
object AppTracker {
    fun init(app: App) {
        EventReporter.appId = App.AppId
        EventReporter.channel = "huawei"
        EventReporter.config = DeviceInfo(app)
    }
}
