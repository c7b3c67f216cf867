/*
 * Receiver that reads the battery temperature extra from each intent, with 0 when it is absent.
 */
package ai.cyvevia.video.devtools.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class TemperatureBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
    }
}
