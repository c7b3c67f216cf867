/*
 * Process-wide holder for the WeChat open SDK client. The first getInstance call creates and
 * registers an IWXAPI with APP_ID and sets up a coroutine scope and an event flow that all later
 * callers share.
 */
package app.pay;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import coroutine.DispatcherHolder;
import coroutine.ScopeFactory;

import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;

import org.jetbrains.annotations.NotNull;

public final class WeChatApi {
    @NotNull
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static volatile WeChatApi instance;

    public static final Object sharedPool = new Object();

    /**
     * Double-checked locking: once the instance exists, the volatile read skips the lock, and the
     * recheck under sharedPool stops two threads from both constructing it. Only the first
     * caller's Context is used.
     */
    public static WeChatApi getInstance(Context context) {
        WeChatApi result = instance;
        if (result != null) {
            return result;
        }
        synchronized (sharedPool) {
            if (instance == null) {
                instance = new WeChatApi(context);
            }
            return instance;
        }
    }

    public final IWXAPI api;

    /**
     * No replay and no buffer, so an emit waits until every current subscriber takes the value,
     * and the value is dropped when none are subscribed.
     */
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final CoroutineScope scope;

    public WeChatApi(Context context) {
        CoroutineDispatcher dispatcher = DispatcherHolder.dispatcher;
        this.scope = ScopeFactory.create(dispatcher);

        // The final true turns on the SDK's app signature checking.
        this.api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        this.api.registerApp(APP_ID);
    }
}
