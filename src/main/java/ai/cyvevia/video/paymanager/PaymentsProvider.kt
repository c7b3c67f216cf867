package ai.cyvevia.video.paymanager


import android.content.Context
import app.payment.ChannelEntry

/**
 * Lists the payment channels this device can use.
 */
interface PaymentsProvider {
    fun listChannels(context: Context): List<ChannelEntry>
}
