/*
 * Lists the payment channels offered on the current device and owns creation of the shared
 * PayClientRegistry. On Huawei devices with mobile services available, listChannels returns only
 * Huawei Pay, and elsewhere it returns Alipay and WeChat Pay. Each entry pairs display info with a
 * factory. PayClientRegistry.createClient looks up the entry for the requested channel and invokes
 * that factory. The registry property creates the single shared instance on first access.
 */
package app.payment

import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.paymanager.PaymentsProvider
import ai.cyvevia.video.paymanager.R
import app.flow.error.HuaweiPayClient
import app.pay.PayChannelProvider
import android.content.Context
import android.os.Build
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability

class PaymentChannelsProvider: PaymentsProvider {

    /**
     * The volatile field is read once without locking and checked again inside synchronized(this),
     * so concurrent first calls through this provider create only one registry.
     */
    val registry: PayClientRegistry
        get() = PayClientRegistry.instance ?: synchronized(this) {
            PayClientRegistry.instance ?: PayClientRegistry().also {
                PayClientRegistry.instance = it
            }
        }

    /** Creates the shared registry if it does not exist yet. */
    fun initialize() {
        // Reading the property is enough to create and store the instance.
        registry
    }

    override fun listChannels(context: Context): List<ChannelEntry> {
        return buildList {
            // The manufacturer match ignores case. A Huawei device whose mobile services do not
            // report SUCCESS falls through to Alipay and WeChat Pay.
            if (
                Build.MANUFACTURER.contains("huawei", true) &&
                HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(
                    context.applicationContext
                ) == ConnectionResult.SUCCESS
            ) {
                // Huawei Pay is the only channel returned on this branch.
                add(
                    ChannelEntry(
                        info = ChannelInfo(
                            label = context.getString(R.string.pay_hwpay),
                            channel = PayChannel.HUAWEI,
                            iconRes = R.drawable.ic_huawei_pay
                        ),
                        factory = { HuaweiPayClient(context) }
                    )
                )
            } else {
                // Alipay is added before WeChat Pay, which sets the order of the returned list.
                add(
                    ChannelEntry(
                        info = ChannelInfo(
                            label = context.getString(R.string.pay_alipay),
                            channel = PayChannel.ALIPAY,
                            iconRes = R.drawable.ic_alipay
                        ),
                        factory = { PayChannelProvider(1) }
                    )
                )
                add(
                    ChannelEntry(
                        info = ChannelInfo(
                            label = context.getString(R.string.pay_wxpay),
                            channel = PayChannel.WECHAT,
                            iconRes = R.drawable.ic_wxpay
                        ),
                        factory = { PayChannelProvider(0) }
                    )
                )
            }
        }
    }

}
