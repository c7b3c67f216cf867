package iap

import android.content.Context
import com.huawei.hms.iap.Iap

/**
 * Holds the HMS IapClient that IapManager and its coroutines drive; callers cast [client] to
 * IapClient.
 */
class ActivityCallback(context: Context) {

    val client: Any = Iap.getIapClient(context)
}
