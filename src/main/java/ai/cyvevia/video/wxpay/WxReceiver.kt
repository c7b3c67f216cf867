/*
 * On every broadcast it receives, registers the app id with a new WeChat API instance made from
 * the given context.
 */
package ai.cyvevia.video.wxpay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val api = WXAPIFactory.createWXAPI(context, null, false)
        api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
