package app.payment

import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.PayClient
import android.content.Context

class PayClientRegistry {

    /**
     * Channels are listed again on every call. A channel that is not listed, such as ALIPAY where
     * Huawei Pay is offered, throws IllegalArgumentException.
     */
    fun createClient(context: Context, payChannel: PayChannel): PayClient<*> {
        return provider.listChannels(context).find { it.info.channel == payChannel }?.factory?.invoke(context)
            ?: throw IllegalArgumentException("${payChannel} is not registered, please register it in PaymentsProvider")
    }

    companion object {
        @Volatile
        var instance: PayClientRegistry? = null

        /** The app's channels; its initialize() makes sure the shared registry exists. */
        val provider: PaymentChannelsProvider by lazy { PaymentChannelsProvider() }

        /** A client for [payChannel] from the shared registry. */
        fun createClient(context: Context, payChannel: PayChannel): PayClient<*> =
            provider.registry.createClient(context, payChannel)
    }

}
