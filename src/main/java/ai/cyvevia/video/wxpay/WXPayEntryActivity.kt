/*
 * Receives WeChat SDK callbacks and turns pay results into events on the shared WeChat API flows.
 * Both onCreate and onNewIntent hand the incoming intent to the SDK, which calls onResp on this
 * handler. onResp emits in a coroutine on the API's scope and then closes the activity at once.
 */
package ai.cyvevia.video.wxpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import app.pay.WeChatApi
import app.pay.payCancel
import app.pay.payError
import app.pay.paySuccess
import app.pay.setPayState

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        try {
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent pointing at the latest delivery.
        setIntent(intent)
        try {
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any other response type skips emission but still finishes below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp is PayResp) {
            val wechatApi = WeChatApi.getInstance(applicationContext)
            // The scope belongs to the WeChat API, not to this activity, so emission can still run
            // after finish.
            wechatApi.scope.launch {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        wechatApi.paySuccess.emit(resp)
                        // Recording the paid state with the prepay id starts only after the
                        // success emit returns.
                        wechatApi.scope.launch { wechatApi.setPayState(true, resp.prepayId) }
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> wechatApi.payCancel.emit(resp)
                    else -> wechatApi.payError.emit(resp)
                }
            }
        }
        finish()
    }
}
